/*
 * Builds a Retrofit instance from a base URL and the three factories of an IHttpFactory, then
 * creates the implementation of the given service interface.
 */
package a.b.frameworks

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import retrofit2.Retrofit

class HttpBuilder<API>(private val httpUrl: HttpUrl, private val clazz: Class<API>, private val httpFactory: IHttpFactory) {

    /**
     * Parses the string with toHttpUrl, which throws IllegalArgumentException for a malformed URL.
     * Java callers may leave out the factory and get HttpFactoryDefault.
     */
    @JvmOverloads
    constructor(httpUrl: String, clazz: Class<API>, httpFactory: IHttpFactory = HttpFactoryDefault()): this(httpUrl.toHttpUrl(), clazz, httpFactory)

    fun build(): API {

        return Retrofit.Builder().baseUrl(httpUrl)
            .addCallAdapterFactory(httpFactory.getCallAdapterFactory())
            .addConverterFactory(httpFactory.getConverterFactory())
            .callFactory(httpFactory.getClient())
            .build()
            .create(clazz)
    }
}
