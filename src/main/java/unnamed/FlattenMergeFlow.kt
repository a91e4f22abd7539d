/*
 * Merges a flow of flows into one channel-backed flow. flowCollect collects the outer flow with a
 * ScopeCollector. Every inner collection holds a permit from one Semaphore sized by concurrency
 * until it finishes, and sends its values into the producer scope.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow

class FlattenMergeFlow<T>(
    val flow: ColdFlow<ColdFlow<T>>,
    val concurrency: Int,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -2,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override fun describeParams(): String = "concurrency=$concurrency"

    override suspend fun flowCollect(scope: ProducerScope<T>) {
        val permits = Semaphore(concurrency)
        flow.collect(
            ScopeCollector(coroutineContext[FlowHost.key], permits, scope, SendingCollector(scope))
        )
    }

    /**
     * Fusing keeps the outer flow and concurrency and replaces only the context, capacity and
     * overflow policy.
     */
    override fun fuse(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> = FlattenMergeFlow(flow, concurrency, context, capacity, onBufferOverflow)

    override fun produceImpl(scope: CoroutineScope): ReceiveChannel<T> {
        return scope.produce(context, capacity, collectToFun)
    }
}
