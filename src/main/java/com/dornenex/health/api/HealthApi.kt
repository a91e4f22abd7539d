/*
 * Declares Retrofit GET endpoints for an account's body-fat records, fetched page by page, and for
 * its device list. Each result arrives as an Observable of ContentVo. Every parameter except
 * pageNum has a default, and the account id is read from AppSettings when each call is made.
 */
package com.dornenex.health.api

import a.b.frameworks.Observable
import androidx.annotation.Keep
import com.dornenex.network.net.ContentVo
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.Device
import unnamed.AppSettings
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.ArrayList

/**
 * Keep stops code shrinking from removing or renaming this interface, which Retrofit implements by
 * reflection.
 */
@Keep
interface HealthApi {

    @GET("app/bodyData/list")
    fun getUserAllBodyDataFromServer(
        @Query("accountId") uid: String = AppSettings.instance.accountId,
        @Query("infoId") infoId: String = "",
        @Query("isAsc") isAsc: String = "asc",
        @Query("orderBy") orderBy: String = "",
        @Query("orderByColumn") orderByColumn: String = "",
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 20,
        @Query("reasonable") reasonable: Boolean = false,
    ): Observable<ContentVo<ArrayList<BodyFat>>>


    @GET("app/user/getUserDevice")
    fun getUserAllDeviceList(
        @Query("accountId") accountId: String = AppSettings.instance.accountId,
    ): Observable<ContentVo<ArrayList<Device>>>


}
