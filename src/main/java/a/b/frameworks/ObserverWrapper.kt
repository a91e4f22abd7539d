/*
 * Adapts optional lambdas to the Observer interface, invoking each only when non-null; onSubscribe
 * discards the Disposable it receives and only fires onStart.
 */
package a.b.frameworks

class ObserverWrapper<T>(
    private val onStart: (() -> Unit)?,
    private val onNext:  ((T) -> Unit)?,
    private val onError: ((Throwable) -> Unit)?,
    private val onComplete: (() -> Unit)?
) : Observer<T> {
    override fun onComplete() {
        onComplete?.invoke()
    }

    override fun onError(error: Throwable) {
        onError?.invoke(error)
    }

    override fun onNext(next: T) {
        onNext?.invoke(next)
    }

    override fun onSubscribe(disposable: Disposable) {
        onStart?.invoke()
    }

}
