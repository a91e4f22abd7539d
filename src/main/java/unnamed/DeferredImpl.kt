/*
 * Implements a completable deferred value on top of JobSupport, linked to an optional parent job.
 * Results and failures go through completeWith, and reads cast the stored state back to T.
 */
package unnamed

class DeferredImpl<T>(
    parent: Job?
) : JobSupport(true), Deferred2<T>, SelectClause1<T> {
    init {
        initParent(parent)
    }

    override val onAwait: SelectClause1<T> get() = this
    override suspend fun await(): T = awaitInternal() as T

    override fun getCompleted(): T = getCompletedInternal() as T

    override fun complete(value: T): Boolean = completeWith(value)
    /**
     * The failure is wrapped in CompletedExceptionally so the stored state is not mistaken for a
     * normal value.
     */
    override fun completeExceptionally(exception: Throwable): Boolean = completeWith(CompletedExceptionally(exception))

    override fun <R> registerSelectClause1(select: SelectInstance<R>, block: suspend (T) -> R) =
        registerSelectClause1Internal(select, block)

    override fun isCancellable(): Boolean {
        return true
    }

}
