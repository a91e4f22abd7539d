package unnamed

/**
 * A [result] paired with the [onCancellation] handler of the continuation.
 */
public data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit
)
