/*
 * Supplies a Retrofit call adapter factory, HTTP call factory and converter factory.
 */
package a.b.frameworks

import okhttp3.Call
import retrofit2.CallAdapter
import retrofit2.Converter

interface IHttpFactory {

    fun getCallAdapterFactory(): CallAdapter.Factory

    fun getClient(): Call.Factory

    fun getConverterFactory(): Converter.Factory

}
