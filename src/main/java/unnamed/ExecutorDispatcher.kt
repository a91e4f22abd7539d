package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import java.io.Closeable
import java.util.concurrent.Executor
import kotlin.ExperimentalStdlibApi
import kotlin.coroutines.AbstractCoroutineContextKey

abstract class ExecutorDispatcher : CoroutineDispatcher(), Closeable {
    abstract fun getExecutor(): Executor

    abstract override fun close()

    /**
     * Lets context[ExecutorDispatcher] return the element stored under CoroutineDispatcher.Key only
     * when it is an ExecutorDispatcher.
     */
    @ExperimentalStdlibApi
    companion object Key : AbstractCoroutineContextKey<CoroutineDispatcher, ExecutorDispatcher>(
        CoroutineDispatcher.Key, {
            it as? ExecutorDispatcher
        }
    )
}
