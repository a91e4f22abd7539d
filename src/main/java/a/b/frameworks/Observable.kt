package a.b.frameworks

import unnamed.CallSource

class Observable<R> internal constructor(
    private val call: CallSource<R>
) {

    /**
     * Work starts inside subscribe; the returned Disposable is already running.
     */
    fun subscribe(observer: Observer<R>): Disposable = DisposableObservable(observer, call).also { it.run() }

}
