/*
 * Shared no-op handle with no parent; dispose does nothing and childCancelled always returns
 * false.
 */
package unnamed

object NonDisposableHandle : Deferred, ParentJob {

    override fun getParent(): FlowHost? = null


    override fun dispose() {}

    override fun childCancelled(cause: Throwable): Boolean = false

    override fun toString(): String = "NonDisposableHandle"
}
