/*
 * Declares a call wrapping one Request, run blocking through execute or queued through enqueue
 * with a Callback; Factory creates calls from requests.
 */
package unnamed

import java.io.IOException

interface Call: Cloneable {

    fun request(): Request

    @Throws(IOException::class)
    fun execute(): Response

    fun enqueue(responseCallback: Callback)

    fun cancel()

    fun isExecuted(): Boolean

    fun isCanceled(): Boolean

    fun timeout(): Timeout

    interface Factory {
        fun newCall(request: Request): Call
    }

    public override fun clone(): Call
}
