/*
 * Helpers that build a CancellationException carrying a cause and attach suppressed throwables.
 */
@file:JvmName("ExceptionUtils")

package unnamed

import java.util.concurrent.CancellationException

fun createCancellationException(message: String?, cause: Throwable?): CancellationException {
    return CancellationException(message).also { it.initCause(cause) }
}


fun Throwable.addSuppressedException(other: Throwable) {
    addSuppressed(other)
}
