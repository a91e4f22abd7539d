/*
 * Lets a coroutine DisposableHandle cancel a Future on dispose, without interrupting running work.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle
import java.util.concurrent.Future

class DisposableFutureHandle(private val future: Future<*>) : DisposableHandle {
    override fun dispose() {
        future.cancel(false)
    }

    override fun toString(): String = "DisposableFutureHandle[$future]"
}
