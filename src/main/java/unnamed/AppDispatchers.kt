package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the app's coroutines run on: the main thread, blocking I/O and background work.
 */
object AppDispatchers {
    /**
     * JvmStatic lets Java callers write AppDispatchers.main() without going through INSTANCE.
     */
    @JvmStatic
    fun main(): CoroutineDispatcher = Dispatchers.Main

    @JvmStatic
    fun io(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun background(): CoroutineDispatcher = Dispatchers.Default
}
