/*
 * Creates a Retrofit service for any base URL using the OkHttps client and the singleton Gson.
 * Unlike NetHttps, it does not append customBaseUrl.
 */
package com.dornenex.network.net

import com.dornenex.network.gson.GsonFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetHttpsDef {
    /**
     * Because T is reified, T::class.java is resolved at each call site. Retrofit's baseUrl
     * rejects a URL whose path does not end in a slash.
     */
    inline fun <reified T> createRetrofitDef(url: String): T{
        val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.getSingletonGson()))
                .client(OkHttps.get().client())
                .build()
        return retrofit.create(T::class.java)
    }
}
