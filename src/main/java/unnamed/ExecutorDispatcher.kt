package unnamed

import java.io.Closeable
import java.util.concurrent.Executor
import kotlin.ExperimentalStdlibApi
import kotlin.coroutines.AbstractCoroutineContextKey

abstract class ExecutorDispatcher : DefaultDispatcher(), Closeable {
    abstract fun getExecutor(): Executor

    abstract override fun close()

    /**
     * Lets context[ExecutorDispatcher] return the element stored under DefaultDispatcher.Key only
     * when it is an ExecutorDispatcher.
     */
    @ExperimentalStdlibApi
    companion object Key : AbstractCoroutineContextKey<DefaultDispatcher, ExecutorDispatcher>(
        DefaultDispatcher.Key, {
            it as? ExecutorDispatcher
        }
    )
}
