/*
 * Retrofit call adapter that wraps each service method's Call in a new Observable, and reports the
 * element type given at construction so Retrofit can pick the body converter.
 */
package a.b.frameworks

import java.lang.reflect.Type
import retrofit2.Call

class CallAdapter<R>(private val responseType: Type): retrofit2.CallAdapter<R, Observable<R>> {

    override fun responseType(): Type {

        return responseType
    }

    override fun adapt(call: Call<R>): Observable<R> {

        return Observable(call)
    }

}
