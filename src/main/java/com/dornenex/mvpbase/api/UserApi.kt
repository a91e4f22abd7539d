/*
 * Declares the HTTP endpoints for accounts, devices, upload tokens, logs, passwords, agreements,
 * language text, short links and body data; Retrofit builds each call from the annotations at
 * runtime. Every method returns an Observable of ContentVo around the payload type, with Any where
 * no payload type is given. Some paths are shared and told apart only by verb, as app/user with
 * PUT, POST and DELETE. getStsToken and getLanguageByAppType fill query values from Kotlin default
 * arguments. In getLanguageByAppType, lang has no default and follows appType, so a caller that
 * relies on the default appType must pass lang by name.
 */
package com.dornenex.mvpbase.api

import a.b.frameworks.Observable

import androidx.annotation.Keep

import com.google.gson.JsonObject
import com.dornenex.mvpbase.model.AgreementVo
import com.dornenex.mvpbase.model.UserInfoVo
import com.dornenex.mvpbase.model.XinmiaoShortLinkCallBackVo
import com.dornenex.network.net.ContentVo
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.aliyun.AliYunStsVo
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.db.bean.UserInfo

import retrofit2.http.Body
import retrofit2.http.Query
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.GET

@Keep
interface UserApi {
    /**
     * 注册
     */
    @POST("app/user/signUp")
    fun registerUser(@Body userInfo: UserInfo): Observable<ContentVo<UserInfoVo>>

    /**
     * 第三方账号登入
     */
    @POST("app/user/google/login")
    fun thirdPartyLogin(@Body thirdLoginVo: ThirdLoginVo): Observable<ContentVo<UserInfoVo>>

    /**
     * The uid argument fills the {accountId} path segment; this ends the session, while logoffUser
     * below cancels the account itself.
     */
    @GET("app/user/logOut/{accountId}")
    fun logOutUser(@Path("accountId") uid: String): Observable<ContentVo<Any>>

    /**
     * 注销账号
     */
    @GET("app/user/logOff/{accountId}")
    fun logoffUser(@Path("accountId") accountId: String): Observable<ContentVo<Any>>

    /**
     * 添加设备
     * */
    @POST("app/user/addUserDevice")
    fun addUserDevice(@Body device: Device): Observable<ContentVo<Device>>

    /**
     * 获取token
     */
    @GET("common/getStstoken")
    fun getStsToken(@Query("fileType") fileType: String = "DEFAULT"): Observable<ContentVo<AliYunStsVo>>

    /**
     *  修改用户信息
     */
    @PUT("app/user")
    fun uploadUserInfo(@Body userInfo: UserInfo): Observable<ContentVo<Any>>

    /**
     * Shares the app/user path with uploadUserInfo, so only the POST verb tells the server to add
     * rather than modify.
     */
    @POST("app/user")
    fun addSubUserInfo(@Body userInfo: UserInfo): Observable<ContentVo<Any>>

    /**
     * Retrofit URL-encodes uid before placing it in the path, so reserved characters in it cannot
     * change the route.
     */
    @DELETE("app/user/{uid}")
    fun deleteUserInfo(@Path("uid") uid: String): Observable<ContentVo<Any>>


    /**
     * 上传app日志
     *
     */
    @POST("system/appLog")
    fun uploadAppLog(@Body uploadAppLogVO: UploadAppLogVO): Observable<ContentVo<Any>>

    /**
     * 上传设备日志
     *
     */
    @POST("system/deviceLog")
    fun uploadDeviceLog(@Body deviceLogVo: DeviceLogVo): Observable<ContentVo<Any>>

    /**
     * 忘记密码
     */
    @GET("app/user/sendForgotPasswordEmail")
    fun sendForgotPasswordEmail(@Query("email") email: String): Observable<ContentVo<Any>>

    /**
     * 更新密码
     */
    @PUT("app/user/updatePassword")
    fun updatePassword(@Body forgotPasswordVo: ForgotPasswordVo): Observable<ContentVo<Any>>

    /**
     * 协议列表
     */
    @GET("app/agreement/list")
    fun getAgreementList(): Observable<ContentVo<List<AgreementVo>>>

    /**
     * 获取动态语言
     */
    @GET("web/system/lang/getListByAppType")
    fun getLanguageByAppType(
        @Query("appType") appType: String = AppConfigCommon.appPackageName,
        @Query("lang") lang: String
    ): Observable<ContentVo<JsonObject>>

    //获取短链
    @POST("xinmiao/share/getShort")
    fun getShareShort(@Body xinmiaoShortLinkVo: XinmiaoShortLinkVo): Observable<ContentVo<XinmiaoShortLinkCallBackVo>>

    /**
     * 删除设备接口
     */
    @DELETE("app/device/removeAllUserDevice")
    fun removeAllUserDevice(@Query("deviceMac") deviceMac: String): Observable<ContentVo<Any>>

    /**
     * infoIds is sent as a single path segment, so the caller builds the whole value and Retrofit
     * URL-encodes it.
     */
    @DELETE("app/bodyData/{infoIds}")
    fun deleteBodyData(@Path("infoIds") infoIds: String): Observable<ContentVo<Any>>
}
