/*
 * Builds broadcasting channels that a producer coroutine feeds. produceChannel combines a scope
 * context, a new channel and a coroutine that runs block. broadcastChannel uses it with a
 * dispatcher and an exception handler that does nothing, so that every element of an
 * InboundChannel is forwarded.
 */
package unnamed

import kotlin.BuilderInference
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart

object ChannelBuilders {
    /**
     * 生产频道
     * @receiver AppCoroutineScope
     * @param context 上下文
     * @param capacity 容量
     * @param start coroutine start option
     * @param onCompletion 完成时回调
     * @param block 协程体
     * @return BroadcastingChannel<E>
     */
    @ChannelApi
    fun <E> AppCoroutineScope.produceChannel(
        context: CoroutineContext = EmptyCoroutineContext,
        capacity: Int = 1,
        start: CoroutineStart = CoroutineStart.LAZY,
        onCompletion: ((cause: Throwable?) -> Unit)? = null,
        @BuilderInference block: suspend ProducingScope<E>.() -> Unit
    ): BroadcastingChannel<E> {
        val newContext = newScopeContext(context)
        val channel = BroadcastingChannels.create(capacity = capacity)
        // With a lazy start, LazyBroadcastingCoroutine keeps block, so producing begins only once
        // it is started. Otherwise the coroutine is created active.
        val coroutine = if (start.isLazy)
            LazyBroadcastingCoroutine(newContext, channel, block) else BroadcastingCoroutine(newContext, channel, active = true)
        if (onCompletion != null) {
            // The handler is attached before coroutine.start is called below.
            coroutine.addCompletionHandler(onCompletion)
        }
        coroutine.start(start, coroutine, block = block)
        // The coroutine itself serves as the returned BroadcastingChannel.
        return coroutine
    }

    /**
     * 广播频道
     * @receiver 要转发的 InboundChannel
     * @param capacity 容量
     * @param start coroutine start option
     * @return BroadcastingChannel<E>
     */
    @ChannelApi
    fun <E> InboundChannel<E>.broadcastChannel(
        capacity: Int = 1,
        start: CoroutineStart = CoroutineStart.LAZY
    ): BroadcastingChannel<E> = (EmptyCoroutineScope + AppDispatchers.dispatcher() + CoroutineExceptionHandler { _, _ -> })
        .produceChannel(
            capacity = capacity
            ,
            start = start,
            // 完成时取消源频道
            onCompletion = { cause -> this@broadcastChannel.cancelWith(cause) }
            ,
            block = {
                for (o in this@broadcastChannel) {
                    // Each element received from the source is sent on. The loop ends once the
                    // source yields no more.
                    send(o)
                }
            }
        )
}
