/*
 * Runs a producer block that sends into a subscribable channel. The coroutine is created but not
 * started, and opening a subscription starts it.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

public class ChannelCoroutine<E>(
    parentContext: CoroutineContext,
    channel: SubscribableChannel<E>,
    block: suspend ProducerScope<E>.() -> Unit
) : ChannelBackedCoroutine<E>(parentContext, channel, false) {
    // created without starting; the block only runs once the coroutine is started
    private val completion: Continuation<Unit> = block.createCoroutineUnintercepted(receiver = this, completion = this)

    override fun openSubscription() = channel.openSubscription()
        .also { start() }

    override fun startCoroutine() {
        completion.startCoroutineCancellable(this)
    }
}
