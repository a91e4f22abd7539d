/*
 * Builds an event loop for the calling thread; getCurrentTimeout returns Long.MAX_VALUE when no
 * loop exists.
 */
package unnamed

fun createEventLoop(): EventLoop = ThreadEventLoop(Thread.currentThread())

inline fun runInline(block: () -> Unit) = block()

@FlowPreview
fun getCurrentTimeout(): Long = EventLoopHolder.getEventLoopOrNull()?.processNextEvent() ?: Long.MAX_VALUE
