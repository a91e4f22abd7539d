package unnamed

/**
 * onAwait lets the value of type T be awaited as a select clause.
 */
interface AsyncResult<out T> : FlowHost {

    @SuspendMarker
    fun getCompletedValue(): T

    @SuspendMarker
    fun getCompletionException(): Throwable?


    fun onAwait(): SelectClause1<T>

    /**
     * Awaits the deferred value without blocking a thread.
     *
     * @return the deferred value.
     */
    abstract suspend fun awaitInternal(): T
}
