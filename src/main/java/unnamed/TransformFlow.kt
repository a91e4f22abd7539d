/*
 * Transforms each value of an upstream flow with a transform that emits into a collector,
 * cancelling any transform still running for the previous value before starting the next, so slow
 * work on an older value is dropped once a newer value arrives. fuse rebuilds the flow with new
 * context, capacity and overflow settings while keeping the same transform and upstream.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.internal.ChildCancelledException

internal class TransformFlow<T,R>(
    private val transform: suspend ValueCollector<R>.(value:T) -> Unit,
    flow: ColdFlow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
):BufferedFlow<T,R>(flow, context, capacity, onBufferOverflow) {
    override fun fuse(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow,
    ): ChannelBackedFlow<R> = TransformFlow(transform, flow, context, capacity, onBufferOverflow)

    override suspend fun collectInto(collector: ValueCollector<R>) {
        coroutineScope {
            var emittingJob: FlowHost? = null
            flow.collect {
                /*
                 * Cancel a previous child job and wait for it to finish
                 * before the next value is transformed.
                 */
                emittingJob?.let { job ->
                    job.cancel(ChildCancelledException())
                    // Joining waits until the old transform has stopped, so two transforms never
                    // emit into the collector at the same time.
                    job.join()
                }
                // UNDISPATCHED runs the transform at once in the current thread until its first
                // suspension, before the next upstream value is taken.
                emittingJob = CoroutineLauncher.launch(this@coroutineScope, start = CoroutineStart.UNDISPATCHED) {
                    collector.transform(it)
                }
            }
        }
    }

}
