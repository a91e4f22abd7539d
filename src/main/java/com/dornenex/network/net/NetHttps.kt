/*
 * Builds API interface instances for a server host. The two shorter createApi overloads fill in
 * the configured serverUrl and a default factory, then delegate to the three-argument overload.
 * That overload appends the configured customBaseUrl path to the host and passes the URL, class
 * and factory to HttpBuilder. The default factory reuses the OkHttps client and a Gson converter
 * built on the shared singleton Gson.
 */
package com.dornenex.network.net

import a.b.frameworks.HttpBuilder
import a.b.frameworks.HttpFactoryDefault
import a.b.frameworks.IHttpFactory
import com.google.gson.Gson
import com.dornenex.network.gson.GsonFactory
import com.dornenex.toolsutils.AppConfigCommon
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrl
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

object NetHttps {

    /**
     * 加载app里默认的httpFactory，用户可以替换实现自己的配置。
     */
    private fun loadAppDefaultHttpFactory(): IHttpFactory {
        // Anonymous subclass that overrides only the client and the converter. A new instance is
        // created on each call.
        return object : HttpFactoryDefault() {
            override fun getClient(): Call.Factory {
                return OkHttps.get().client() as Call.Factory
            }

            override fun getConverterFactory(): Converter.Factory {
                return GsonConverterFactory.create(createJsonAdapter())
            }
        }
    }

    /**
     * 生成Api
     *
     * @param clazz Api的class
     */
    fun <T> createApi(clazz: Class<T>?): T {
    // The host comes from AppConfigCommon's serverUrl.
    return createApi(AppConfigCommon.instance.serverUrl, clazz)
}

fun createJsonAdapter(): Gson {
    return GsonFactory.getSingletonGson()
}

    /**
     * 生成Api
     *
     * @param host  服务地址
     * @param clazz Api的class
     */
    fun <T> createApi(host: String, clazz: Class<T>?): T {
    return createApi(host, clazz, loadAppDefaultHttpFactory())
}

    /**
     * 生成Api
     *
     * @param host        服务地址
     * @param clazz       Api的class
     * @param httpFactory HttpFactory
     */
    fun <T> createApi(host: String, clazz: Class<T>?, httpFactory: IHttpFactory?): T {
    val urlBuilder= (host.toHttpUrl().newBuilder().addPathSegments( AppConfigCommon.instance.customBaseUrl).build())
    // clazz and httpFactory are nullable parameters, but !! throws NullPointerException if either
    // is null.
    return HttpBuilder<T>(urlBuilder, clazz!!, httpFactory!!).build()
}
}
