package unnamed

/**
 * Builds what a failing coroutine exception handler reports to the thread.
 */
object ThrowableHelper {
    /**
     * The handler's own error, with the exception it was handling attached as suppressed; when the
     * handler rethrew that same exception, it is returned as it is.
     */
    fun wrapHandlerException(original: Throwable, thrown: Throwable): Throwable {
        // Identity, not equals: only the very same exception rethrown is passed through unwrapped.
        if (original === thrown) return original
        return RuntimeException("Exception while trying to handle coroutine exception", thrown).apply {
            addSuppressed(original)
        }
    }
}
