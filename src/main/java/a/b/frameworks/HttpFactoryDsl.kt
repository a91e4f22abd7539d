/*
 * IHttpFactory set up through a DSL. Each getter runs a stored lambda, and each setter replaces
 * one of them. By default the lambdas forward to a lazily created HttpFactoryDefault. A lambda
 * runs on every get call, so a setter only affects calls made after it.
 */
package a.b.frameworks

import okhttp3.Call
import retrofit2.Converter

class HttpFactoryDsl: IHttpFactory {

    /**
     * Created only when a default lambda actually runs. If all three setters are used, it is never
     * built.
     */
    private val httpFactory: IHttpFactory by lazy {

        HttpFactoryDefault()
    }

    private var converter: () -> Converter.Factory = {

        httpFactory.getConverterFactory()
    }

    private var callAdapter: () -> retrofit2.CallAdapter.Factory = {

        httpFactory.getCallAdapterFactory()
    }

    private var client: () -> Call.Factory = {

        httpFactory.getClient()
    }

    fun converterFactory(converter: () -> Converter.Factory) {

        this.converter = converter
    }

    fun callAdapterFactory(callAdapter: () -> retrofit2.CallAdapter.Factory) {

        this.callAdapter = callAdapter
    }

    fun callFactory(client: () -> Call.Factory) {

        this.client = client
    }

    override fun getConverterFactory(): Converter.Factory {

        return converter()
    }

    override fun getCallAdapterFactory(): retrofit2.CallAdapter.Factory {

        return callAdapter()
    }

    override fun getClient(): Call.Factory {

        return client()
    }
}
