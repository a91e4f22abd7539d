/*
 * Lets code that expects an Executor submit Runnables to a coroutine dispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.Executor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.JvmField

/** Exposes a [CoroutineDispatcher] as an [Executor]. */
class DispatcherExecutor(@JvmField val dispatcher: CoroutineDispatcher) : Executor {
    override fun execute(block: Runnable) {
        // An empty context is passed, as a plain Runnable carries no coroutine context of its own.
        dispatcher.dispatch(EmptyCoroutineContext, block)
    }

    override fun toString(): String = dispatcher.toString()
}
