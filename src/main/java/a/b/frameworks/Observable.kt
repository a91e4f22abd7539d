/*
 * Wraps a Retrofit Call; each subscribe builds a DisposableObservable and calls run on it before
 * returning it.
 */
package a.b.frameworks

import retrofit2.Call

class Observable<R> internal constructor(
    private val call: Call<R>
) {

    fun subscribe(observer: Observer<R>): Disposable = DisposableObservable(observer, call).also { it.run() }

}
