package unnamed

import java.util.concurrent.Future

class DisposableFutureHandle(private val future: Future<*>) : Deferred {
    override fun dispose() {
        // false: a task already running is not interrupted.
        future.cancel(false)
    }

    override fun toString(): String = "DisposableFutureHandle[$future]"
}
