/*
 * Declares Retrofit endpoints for food records, each returning an Observable of a
 * ContentVo-wrapped result. Every GET defaults uid to AppSettings' current user, evaluated per
 * call, so callers normally pass only dates or paging values. @Keep keeps the interface and its
 * annotations through shrinking so Retrofit can still build a proxy from them.
 */
package com.dornenex.mvpbase.api

import a.b.frameworks.Observable

import androidx.annotation.Keep

import com.dornenex.network.net.ContentVo
import com.dornenex.toolsutils.vo.FoodScaleDetailAllVo
import com.dornenex.toolsutils.vo.FoodScaleDetailVo
import com.dornenex.toolsutils.vo.LastSevenCalorieVo

import java.util.ArrayList

import unnamed.AppSettings
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@Keep
interface FoodDetailsApi {
    @GET("food/record/countLastSevenCalorie")
    fun countLastSevenCalorie(
            @Query("uid") uid: String = AppSettings.instance.uid
    ): Observable<ContentVo<ArrayList<LastSevenCalorieVo>>>

    /**
     * Because uid comes before the required date, Kotlin callers must pass yyyyMMddTime by name to
     * keep the default uid.
     */
    @GET("food/record/countByDateByUid")
    fun countByDateByUid(
            @Query("uid") uid: String = AppSettings.instance.uid,
            @Query("yyyyMMddTime") yyyyMMddTime: String
    ): Observable<ContentVo<FoodScaleDetailAllVo>>

    @GET("food/record/countTodayNutrition")
    fun countTodayNutrition(
            @Query("uid") uid: String = AppSettings.instance.uid,
            @Query("yyyyMMddTime") yyyyMMddTime: String
    ): Observable<ContentVo<FoodScaleDetailVo>>

    
    @GET("food/record/selectXinmiaoNutritionSugguestByUid")
    fun getRecommendNutrition(@Query("uid") uid: String = AppSettings.instance.uid): Observable<ContentVo<FoodScaleDetailVo>>

    /**
     * The only POST, and the only call without a uid default; the body object is sent as-is and
     * the response payload is untyped.
     */
    @POST("food/record/saveRecommendCalorie")
    fun saveRecommendCalorie(
        @Body recommendCalorie: UserRecommendKcalVo
    ): Observable<ContentVo<Any>>

    /**
     * Paging parameters come first, so a call with just pageNum and pageSize binds them
     * positionally and falls back to the default uid.
     */
    @GET("food/record/groupDateByUid")
    fun groupFoodDateByUid(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int,
            @Query("uid") uid: String = AppSettings.instance.uid
    ): Observable<ContentVo<List<FoodDetailHistoryVo>>>

}
