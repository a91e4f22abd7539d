/*
 * Logs every response body and, on an HTTP 401, tries to refresh the tokens and retry the original
 * request once. intercept peeks at the body for logging, then calls refreshToken under a shared
 * lock. refreshToken sends a separate GET to the refresh endpoint and parses the reply into
 * AccessTokenVo. It then either posts a logout event or stores the new tokens and replays the
 * request with rebuilt headers. When refreshing returns nothing, the original 401 response is
 * passed on.
 */
package com.dornenex.network.net.interceptor

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.dornenex.network.utils.NetworkCommonUtils
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.log.LogUtils
import com.dornenex.toolsutils.vo.CommonMessageEvent
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import unnamed.AppSettings

class RefreshTokenInterceptor : Interceptor {
    /**
     * Makes concurrent 401 responses on this interceptor instance run refreshToken one at a time.
     */
    private val lock = Any()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        // Peek at most 1 MiB of the body so the response stays readable downstream
        val peekedBody = response.peekBody(1048576L)
        NetworkCommonUtils.printLog("网络:", peekedBody.string())
        if (response.code == 401) {
            synchronized(lock) {
                // A null result keeps the original 401 response.
                refreshToken(response, request, chain)?.let {
                    response=it
                }
            }
        }
        return response
    }

    @Throws(IOException::class)
    private fun refreshToken(response: Response, request: Request, chain: Interceptor.Chain): Response? {
        LogUtils.d("进入刷新Token。。。。。")
        val appConfig = AppConfigCommon.instance
        // The parts are joined as plain strings, so serverUrl and customBaseUrl must supply their
        // own slashes. A malformed result makes toHttpUrlOrNull return null, and the method then
        // returns null.
        var url = (appConfig.serverUrl + appConfig.customBaseUrl + "app/user/refreshToken").toHttpUrlOrNull()
        if (null != url) {
            url = url.newBuilder()
                .addQueryParameter("refreshToken", AppSettings.instance.token)
                .build()
            val builder = Request.Builder()
            for ((key, value) in NetworkCommonUtils.getHttpHeaders()) {
                // Null header values become empty strings because addHeader takes a non-null
                // value.
                builder.addHeader(key, canBeNull(value))
            }
            val build = builder.url(url)
                .get()
                .build()
            // A fresh client has no interceptors, so the refresh call never passes back through
            // this interceptor.
            val newSession = OkHttpClient.Builder().build()
            val call = newSession.newCall(build)
            // execute blocks the calling thread, and any IOException it throws propagates out of
            // intercept.
            val body = call.execute().body
            body?.let {
                val string = it!!.string()
                // Malformed JSON yields null, and the method then falls through to return null.
                val fromJson = try {
                    Gson().fromJson(string.toString(), AccessTokenVo::class.java)
                } catch (e: JsonParseException) {
                    null
                }
                fromJson?.let {
                    LogUtils.d("token刷新成功----重试业务请求${it.code}")
                    // A body code of 401 means the refresh was refused. The message is posted, a
                    // logout event follows, and null keeps the original response.
                    if (it.code == 401) {
                        CommonMessageEvent.postMessage(it.msg)
                        EventBus.getDefault().post(CommonMessageEvent("action_user_logout"))
                    } else if (it.data != null) {
                        // Both tokens are stored before the retry headers are rebuilt from
                        // getHttpHeaders.
                        AppSettings.instance.accessToken = (it.data.accessToken)
                        AppSettings.instance.token = (it.data.token)
                        LogUtils.info("token刷新成功----重试业务请求")
                        // Releases the 401 response before the chain is called again.
                        response.close()
                        val newRqBuilder = request.newBuilder()
                        for ((key, value) in NetworkCommonUtils.getHttpHeaders()) {
                            // Unlike addHeader above, header replaces any value of the same name
                            // already on the original request.
                            newRqBuilder.header(key, canBeNull(value))
                        }
                        // The retried response is returned as is, even if it is another 401.
                        return chain.run { proceed(newRqBuilder.build()) }
                    }
                }

            }
        }

        return null
    }

    private fun canBeNull(str: String?): String {
        return str ?: ""
    }

}
