package a.b.frameworks

/**
 * Receives the events of one Observable subscription: onSubscribe first, then onNext or onError,
 * then onComplete.
 */
interface Observer<T> {

    /**
     * Called first, with the handle that cancels this subscription.
     */
    fun onSubscribe(disposable: Disposable)

    fun onNext(next: T)

    fun onError(error: Throwable)

    fun onComplete()
}
