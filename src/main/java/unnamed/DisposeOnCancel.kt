/*
 * Disposes the wrapped Deferred handle on cancellation; invoke just forwards the cause.
 */
package unnamed

class DisposeOnCancel(
    @JvmField val handle: Deferred
) : BaseHolder() {

    override fun onCancellation(cause: Throwable?) {
        handle.dispose()
    }

    override fun invoke(cause: Throwable?): Unit = onCancellation(cause)

    override fun toString(): String = "DisposeOnCancel[$handle]"
}
