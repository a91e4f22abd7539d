/*
 * Gives Java callers static getters for two shared dispatcher objects.
 */
package unnamed

object CoroutineDispatchers {
    @JvmStatic
    val mainDispatcher: MainDispatcher = MainDispatcher

    @JvmStatic
    val ioDispatcher: Utf8Size = Utf8Size
}
