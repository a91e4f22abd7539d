/*
 * Builds the common HTTP headers that the app's requests send, and refreshes the login token.
 * getHttpHeaders collects credentials from AppSettings, app identity from AppConfigCommon, and the
 * device's language, region and time zone. refreshToken and updateHttpHeaders both use that map,
 * so a header added there reaches both the refresh request and the shared OkHttps client.
 * refreshToken sends a synchronous GET, stores the new access token and token in AppSettings, and
 * reports the result through its callback. A 401 code in the response body broadcasts a logout
 * event on EventBus instead. printLog pretty-prints JSON text before logging it.
 */
package com.dornenex.network.utils

import com.google.gson.Gson
import com.dornenex.network.net.OkHttps
import com.dornenex.network.net.interceptor.AccessTokenVo
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.log.LogUtils
import com.dornenex.toolsutils.vo.CommonMessageEvent

import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import org.greenrobot.eventbus.EventBus
import unnamed.AppSettings
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.LogHelper
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/*** @describe 网络请求相关通用工具类*/
object NetworkCommonUtils {
    /*账户ID key*/
    const val HEADER_KEY_ACCOUNT_ID = "accountId"

    /*token key*/
    const val HEADER_KEY_ACCESS_TOKEN = "Access-Token"

    //刷新Token的Key值
    const val HEADER_KEY_REFRESH_TOKEN = "refreshToken"

    const val HEADER_KEY_APP_TYPE = "App-Type"

    const val HEADER_KEY_APP_VERSION = "App-Version"
    const val HEADER_KEY_USER_AGENT = "User-Agent"

    const val HEADER_KEY_TOKEN = "Token"

    //语言代码
    const val HEADER_KEY_ACCEPT_LANGUAGE = "Accept-Language"

    //语言地区
    const val HEADER_KEY_LOCAL_CODE = "Local"

    //語言時區
    const val HEADER_KEY_TIMEZONE_CODE = "Timezone"

    //請求時間戳
    const val HEADER_KEY_TIMESTAMP = "Timestamp"


    /*** 获取设备当前语言
     * @return
     */
    fun getDeviceLanguage(): String {
        // AppSettings.defaultLanguageCode takes precedence, and the system locale is read only
        // when that value is empty.
        var language = AppSettings.defaultLanguageCode
        if (language == "") {
            language = Locale.getDefault().language
            // Example: a zh-HK locale yields "zh_tw", while zh-CN keeps "zh", as Locale.language
            // returns it.
            if (language.equals("zh", true) && Locale.getDefault().country.equals("HK", true)) {
                language = "zh_tw"
            }
        }

        return language
    }

    /*** 获取网络请求头
     * @return
     */
    fun getHttpHeaders(): LinkedHashMap<String, String> {
        // A new map is built on each call, so every request gets a current timestamp, and
        // insertion order sets the order in which refreshToken adds the headers.
        val headerMap = LinkedHashMap<String, String>()
        headerMap.clear()
        headerMap[HEADER_KEY_ACCESS_TOKEN] = AppSettings.accessToken //请求头添加token
        headerMap[HEADER_KEY_ACCOUNT_ID] = AppSettings.accountId
        headerMap[HEADER_KEY_APP_TYPE] = AppConfigCommon.appPackageName
        headerMap[HEADER_KEY_TIMESTAMP] = System.currentTimeMillis().toString() + ""
        headerMap[HEADER_KEY_APP_VERSION] = AppConfigCommon.appChannel
        headerMap[HEADER_KEY_USER_AGENT] = AppConfigCommon.deviceInfo
        headerMap[HEADER_KEY_ACCEPT_LANGUAGE] = getDeviceLanguage()
        headerMap[HEADER_KEY_LOCAL_CODE] = Locale.getDefault().country
        headerMap[HEADER_KEY_TIMEZONE_CODE] = TimeZone.getDefault().id
        return headerMap
    }

    /*** 打印请求日志信息
     * @param msg 日志内容
     */
    fun printLog(tag: String, msg: String) {

        var logs = msg
        try {
            // Only text starting with { or [ is parsed, and anything else, or JSON that fails to
            // parse, is logged unchanged.
            if (msg.startsWith("{")) {
                val jsonObject = JSONObject(msg)
                // The 4 is the indent in spaces for each nesting level.
                logs = jsonObject.toString(4)
            } else if (msg.startsWith("[")) {
                val jsonArray = JSONArray(msg)
                logs = jsonArray.toString(4)
            }
        } catch (e: JSONException) {
            // 非JSON格式时按原文输出
        }
        LogHelper.tag(tag).d(
                logs
        )
    }


    /*
   * 刷新Token
   */
    fun refreshToken(callback: (isSuccess: Boolean) -> Unit) {
        LogUtils.d("进入刷新Token。。。。。")

        // The URL is joined as plain strings, so serverUrl and customBaseUrl must supply their own
        // slashes.
        val url: HttpUrl =
            (AppConfigCommon.serverUrl + AppConfigCommon.customBaseUrl + "app/user/refreshToken").toHttpUrlOrNull()
                ?: return
        // The stored token travels as the refreshToken query parameter, while the headers still
        // carry the current Access-Token.
        val newUrl = url.newBuilder().addQueryParameter(
            HEADER_KEY_REFRESH_TOKEN,
            AppSettings.token
        ).build()
        val headers = Request.Builder()
        //添加网络请求header
        for ((key, value) in getHttpHeaders()) {
            headers.addHeader(key, value)
        }
        val request = headers.url(newUrl).get().build()
        // A new client is built without the shared OkHttps configuration, so this request passes
        // through no interceptors registered on other clients.
        val call = OkHttpClient.Builder().build().newCall(request)
        // execute blocks the calling thread until the response arrives, so callers must run off
        // the Android main thread, and network errors surface as an IOException in the caller.
        val response = call.execute()
        val responseBody = response.body
        if (responseBody != null) {
            val vo = Gson().fromJson(
                responseBody.string().toString(),
                AccessTokenVo::class.java
            )
            if (vo != null) {
                LogUtils.d("token刷新成功----重试业务请求" + vo)
                //返回401，表示刷新后仍无效，用户未登录
                if (vo.code == 401) {
                    callback.invoke(false)
                    CommonMessageEvent.postMessage(vo.msg)
                    EventBus.getDefault().post(
                        CommonMessageEvent(
                            "action_user_logout"
                        )
                    )

                } else {
                    // Both tokens are saved before callback(true), so a retried request that
                    // rebuilds its headers with getHttpHeaders picks up the new access token.
                    if (vo.data != null) {
                        AppSettings.accessToken = vo.data.accessToken
                        AppSettings.token = vo.data.token
                        LogUtils.info("token刷新成功----重试业务请求")
                        callback.invoke(true)
                    } else {
                        callback.invoke(false)
                    }
                }
            } else {
                callback.invoke(false)
            }
        } else {
            callback.invoke(false)
        }


    }

    /*** 动态更新header字段
     */
    fun updateHttpHeaders() {
        // Pushes a new header map into the shared OkHttps instance, and should be called after
        // tokens or the language change so that later requests use them.
        OkHttps.get().updateHeaders(getHttpHeaders())
    }
}
