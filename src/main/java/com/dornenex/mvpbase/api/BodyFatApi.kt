/*
 * Retrofit endpoints that post body-fat data, each returning an Observable of ContentVo.
 */
package com.dornenex.mvpbase.api

import a.b.frameworks.Observable
import androidx.annotation.Keep
import com.dornenex.network.net.ContentVo
import com.dornenex.xin.db.bean.BodyFat
import retrofit2.http.Body
import retrofit2.http.POST

@Keep
interface BodyFatApi {
    @POST("app/bodyData")
    fun uploadBodyDataInfo(@Body bodyFat: BodyFat): Observable<ContentVo<Any>>

    /**
     * Unlike uploadBodyDataInfo, the response carries a typed PPBodyH5ReportCallBackVo rather than
     * Any.
     */
    @POST("xinmiao/share")
    fun uploadH5ReportBodyDataInfo(@Body measureReportH5Vo: MeasureReportH5Vo): Observable<ContentVo<PPBodyH5ReportCallBackVo>>
}
