/*
 * Cancels the wrapped Future, without interrupting its thread, only when cancellation arrives with
 * a non-null cause.
 */
package unnamed

import java.util.concurrent.Future

class FutureCancelHandler(private val future: Future<*>): CompletionHandlerNode() {
    override fun onCancellation(cause: Throwable?) {
        if (cause != null) {
            future.cancel(/* mayInterruptIfRunning = */ false)
        }
    }
}
