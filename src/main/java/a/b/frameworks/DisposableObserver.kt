package a.b.frameworks

/**
 * An Observer that is its own Disposable: it keeps the subscription it is given, calls onStart
 * when the subscription begins, and disposing it cancels that subscription.
 */
abstract class DisposableObserver<T> : Observer<T>, Disposable {

    private var upstream: Disposable? = null

    /**
     * Final so that no subclass can skip keeping the subscription; subclasses hook in through
     * onStart instead.
     */
    final override fun onSubscribe(disposable: Disposable) {
        upstream = disposable
        onStart()
    }

    open fun onStart() {
    }

    override fun dispose() {
        upstream?.dispose()
    }

    override fun isDisposed(): Boolean {
        // False before onSubscribe has handed over a subscription.
        return upstream?.isDisposed() ?: false
    }
}
