/*
 * Runs one Retrofit call for one Observer. run() launches a coroutine on the main dispatcher and
 * calls onSubscribe. It then executes the call on the IO dispatcher and reports the body through
 * onNext or the failure through onError, followed by onComplete. dispose() cancels both the shared
 * context and the call, and isDisposed() reads that same context.
 */
package a.b.frameworks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

class DisposableObservable<R>(observer: Observer<R>, call: Call<R>): Disposable, Runnable {

    internal val observer = observer
    internal val call = call

    /**
     * Made once for each instance. run launches its coroutine as a child of this SupervisorJob, so
     * cancelling it in dispose also stops that coroutine, and isDisposed then returns false for
     * isActive.
     */
    private val coroutineContext = SupervisorJob() + Dispatchers.Main

    override fun run() {

        GlobalScope.launch(coroutineContext) {

            observer.onSubscribe(this@DisposableObservable)

            val work = async(Dispatchers.IO) {

                try {

                    call.execute()

                } catch (e: Exception) {

                    withContext(Dispatchers.Main) {

                        observer.onError(e)
                    }

                    null
                }
            }

            // Cancelling the request coroutine also cancels the HTTP call
            work.invokeOnCompletion {

                // Runs once disposal has cancelled the work and aborted the HTTP call; the
                // observer still gets onComplete on the main dispatcher.
                if(work.isCancelled) {

                    call.cancel()
                    GlobalScope.launch(Dispatchers.Main) { observer.onComplete() }
                }
            }

            val r: Response<R>? = work.await()

            // A null result means the exception branch has already called onError, so onNext is
            // skipped.
            r?.also {rr ->

                if(rr.isSuccessful) {

                    try {

                        // A successful response with no body, such as a 204, throws
                        // NullPointerException here, and the catch routes it to onError.
                        observer.onNext(rr.body()!!)

                    } catch (e: Exception) {

                        observer.onError(e)
                    }

                } else observer.onError(RuntimeException(rr.errorBody()?.string()))
            }

            observer.onComplete()
        }
    }

    override fun dispose() {

        coroutineContext.cancel()
        call.cancel()
    }

    override fun isDisposed(): Boolean {

        return !coroutineContext.isActive
    }
}
