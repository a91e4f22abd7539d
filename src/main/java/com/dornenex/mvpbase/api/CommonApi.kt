/*
 * Retrofit endpoint that posts an OssFileInfoVo to delete a list of OSS files, returning an
 * untyped ContentVo.
 */
package com.dornenex.mvpbase.api

import a.b.frameworks.Observable
import androidx.annotation.Keep
import com.dornenex.network.net.ContentVo
import retrofit2.http.Body
import retrofit2.http.POST

@Keep
interface CommonApi {
    @POST("common/deleteOSSList")
    fun deleteOSSList(@Body ossFileInfoVo: OssFileInfoVo): Observable<ContentVo<Any>>
}
