/*
 * Sends a coroutine exception to each CoroutineExceptionHandler found through ServiceLoader, then
 * to the current thread's uncaught-exception handler.
 */
package unnamed

import java.util.ServiceLoader
import kotlin.coroutines.CoroutineContext
import kotlin.sequences.asSequence
import kotlinx.coroutines.CoroutineExceptionHandler

val handlers: List<CoroutineExceptionHandler> =
        ServiceLoader.load(
                CoroutineExceptionHandler::class.java,
                CoroutineExceptionHandler::class.java.classLoader
        ).iterator().asSequence().toList()

fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    handlers.forEach {
        try {
            // If a handler throws, the loop still goes on: its exception is wrapped with the
            // original and sent to the thread's handler.
            it.handleException(context, exception)
        } catch (t: Throwable) {
            val result = ThrowableHelper.wrapHandlerException(exception, t)
            Thread.currentThread().let { thread -> thread.uncaughtExceptionHandler.uncaughtException(thread, result) }
        }
    }
    // This runs after the loop, so the original exception reaches the thread's handler even when
    // no handler was loaded.
    Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception)
}

// Only reads the handler key; has no other effect
fun loadHandlerKey() {
    val key = CoroutineExceptionHandler.Key
}
