/*
 * When cancelled, resumes the held child continuation with a cancel state built from takeCause().
 */
package unnamed

internal class CancelChildHandler(
    @JvmField val child: CancellableContinuationImpl<*>
) : CancelHandler() {

    override fun onCancellation(cause: Throwable?) {
        child.resumeWithState(child.getCancelState(takeCause()))
    }
}
