/*
 * Runs a coroutine to completion on the calling thread by looping over three steps: run the given
 * event loop's next event, stop if the coroutine is done, otherwise park for the delay that loop
 * returned. A completion on another thread unparks the blocked thread. Use counts on the thread's
 * current loop and on the given loop stay raised for the whole loop.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine that blocks the current thread interruptibly.
 */
internal class BlockingEventLoopCoroutine<T>(
    parentContext: CoroutineContext,
    private val blockedThread: Thread,
    private val eventLoop: EventLoop?
) : Coroutine<T>(parentContext, true, true) {

    override val isBlockingEventLoop: Boolean
        get() = true

    override fun unparkOnCompletion(state: Any?) {
        // wake the blocked thread unless completion runs on it
        val parentThread = blockedThread
        // If completion runs on the blocked thread, it needs no wake-up, because the loop checks
        // isCompleted before parking again.
        if (Thread.currentThread() != parentThread) {
            EventLoopHolder.currentOrNull()?.unpark(parentThread) ?: LockSupport.unpark(parentThread)
        }
    }

    fun joinBlocking(): T {
        EventLoopHolder.currentOrNull()?.incrementUseCount()
        try {
            eventLoop?.incrementUseCount()
            try {
                while (true) {
                    // Thread.interrupted() clears the flag, and the coroutine is cancelled with
                    // the same exception that is then thrown.
                    if (Thread.interrupted()) throw InterruptedException().also { cancelWithCause(it) }
                    // With no event loop the park has no time limit, so only an unpark or an
                    // interrupt ends it.
                    val parkNanos = eventLoop?.processNextEvent() ?: Long.MAX_VALUE
                    // check for completion before parking
                    if (isCompleted) break
                    EventLoopHolder.currentOrNull()?.parkNanos(this, parkNanos) ?: LockSupport.parkNanos(this, parkNanos)
                }
            } finally {
                eventLoop?.decrementUseCount()
            }
        } finally {
            EventLoopHolder.currentOrNull()?.decrementUseCount()
        }
        // now return result
        val state = unboxState(takeState())
        // An exceptional completion rethrows its stored cause instead of returning.
        if (state is CompletedExceptionally) throw state.cause
        return state as T
    }
}
