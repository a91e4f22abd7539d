/*
 * Default IHttpFactory: this package's CallAdapterFactory, Gson conversion and a plain
 * OkHttpClient. The class is open, so a subclass can override any one piece.
 */
package a.b.frameworks

import okhttp3.Call
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

open class HttpFactoryDefault: IHttpFactory {

    override fun getCallAdapterFactory(): retrofit2.CallAdapter.Factory {

        return CallAdapterFactory.create()
    }

    override fun getClient(): Call.Factory {

        // Builds a new client on each call, so each caller gets its own connection pool and
        // dispatcher.
        return OkHttpClient.Builder().build()
    }

    override fun getConverterFactory(): Converter.Factory {

        val converterFactory = GsonConverterFactory.create()

        return converterFactory
    }

}
