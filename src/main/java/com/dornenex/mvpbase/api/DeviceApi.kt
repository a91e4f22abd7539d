package com.dornenex.mvpbase.api

import a.b.frameworks.Observable
import androidx.annotation.Keep
import com.dornenex.mvpbase.model.DeviceDFUVo
import com.dornenex.mvpbase.model.DeviceImageVo
import com.dornenex.mvpbase.model.DeviceOTAVo
import com.dornenex.mvpbase.model.DeviceShareUserVo
import com.dornenex.network.net.ContentVo
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.db.bean.DeviceHistoryData
import com.norveto.ppscale.vo.DeviceConfigVo
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import unnamed.AppSettings

/**
 * Kept so Retrofit can read its annotations at runtime. Default accountId arguments call
 * AppSettings.instance.accountId on each call, so they use the account current at call time.
 * Pass accountId yourself when the request is for a different account. getDeviceHistoryDataByAcc
 * has no default and always needs it. All calls return a cold Observable, so nothing is sent until
 * it is subscribed.
 */
@Keep
interface DeviceApi {
    /**
     * The server replies with an array of strings rather than an empty body. Callers must unwrap
     * it from ContentVo.
     */
    @POST("app/device/syncUser")
    fun syncUser(@Body deviceUpdateVo: SyncUserVo): Observable<ContentVo<Array<String>>>

    /**
     * The result payload is untyped. Check success on the ContentVo wrapper only.
     */
    @POST("app/device/shareDevice")
    fun shareDevice(@Body shareDeviceVo: ShareDeviceVo): Observable<ContentVo<Any>>

    /**
     * 根据设备id获取用户设备列表
     */
    @GET("app/device/getUserDeviceListByDeviceId")
    fun getUserDeviceListByDeviceId(@Query("deviceId") deviceId: Int): Observable<ContentVo<List<DeviceShareUserVo>>>

    /**
     * 删除用户设备
     */
    @DELETE("app/user/removeUserDevice")
    fun removeUserDevice(
        @Query("deviceMac") deviceMac: String,
        @Query("accountId") accountId: String = AppSettings.instance.accountId
    ): Observable<ContentVo<Any>>

    /**
     * 添加用户设备
     * */
    @POST("app/user/addUserDevice")
    fun addUserDevice(@Body device: Device): Observable<ContentVo<Any>>

    /**
     * 所有设备获取用户数据
     * @param deviceMac 设备mac
     * @param accountId 账户id
     */
    @GET("app/device/getDeviceHistoryData")
    fun getDeviceHistoryData(
        @Query("deviceMac") deviceMac: String,
        @Query("accountId") accountId: String = AppSettings.instance.accountId,
    ): Observable<ContentVo<List<DeviceHistoryData>>>

    /**
     * 根据账户获取用户数据
     * @param accountId 账户id
     */
    @GET("app/device/getDeviceHistoryDataByAcc")
    fun getDeviceHistoryDataByAcc(
        @Query("accountId") accountId: String,
    ): Observable<ContentVo<List<DeviceHistoryData>>>

    /**
     * 上传设备数据
     * @param deviceUpdateVo 设备更新信息
     */
    @POST("app/device/updateDevice")
    fun updateDevice(@Body deviceUpdateVo: DeviceUpdateVo): Observable<ContentVo<Any>>


    /**
     * 判断权限
     * @param userDeviceVo 用户设备信息
     */
    @POST("app/device/hasPermission")
    fun hasDeviceUsePermission(@Body userDeviceVo: UserDeviceVo): Observable<ContentVo<Any>>

    /**
     * 获取异常设备历史数据
     * @param deviceMac 设备mac
     */
    @GET("app/device/getAbnormalDeviceHistoryData")
    fun getAbnormalDeviceHistoryData(@Query("deviceMac") deviceMac: String): Observable<ContentVo<List<DeviceHistoryData>>>

    /**
     * 认领历史数据
     * @param claimDeviceHistoryDataVo 认领历史数据
     */
    @POST("app/device/claimDeviceHistoryData")
    fun claimDeviceHistoryData(@Body claimDeviceHistoryDataVo: ClaimDeviceHistoryDataVo): Observable<ContentVo<Any>>


    /**
     * 获取设备列表
     * @param appKey 应用key
     */
    @GET("common/getDeviceSetting")
    fun getDeviceSetting(
        @Query("appKey") appKey: String = "YOUR_APP_KEY"
    ): Observable<ContentVo<List<DeviceConfigVo>>>

    /**
     * 获取App配置
     */
    @GET("deviceAppDict/getAppConfig")
    fun getAppConfig(): Observable<ContentVo<List<AppConfigVoItem>>>

    /**
     * 获取设备图片列表
     */
    @GET("app/device/getAllDeviceImg")
    fun getAllDeviceImg(): Observable<ContentVo<List<DeviceImageVo>>>

    /**
     * 判断ota
     */
    @POST("app/xinmiaoProductHardwareVersion/judgeVersion")
    fun judgeVersion(@Body dfuVo: DFUOrOTAVo): Observable<ContentVo<DeviceOTAVo>>

    /**
     * 判断dfu
     */
    @POST("app/xinmiaoProductHardwareVersion/judgeDfu")
    fun judgeDfu(@Body dfuVo: DFUOrOTAVo): Observable<ContentVo<DeviceDFUVo>>


    /**
     * 获取设备服务器地址
     */
    @GET("common/getDeviceServer")
    fun getDeviceServer(@Query("timeZone") timeZone: String = ""): Observable<ContentVo<String>>

    /**
     * 发送反馈邮件
     */
    @POST("email/feedbackEmail")
    fun feedbackEmail(@Body feedbackInfoVo: FeedbackInfoVo): Observable<ContentVo<Any>>

}
