package com.dornenex.health.api

import a.b.frameworks.Observable
import androidx.annotation.Keep
import com.dornenex.network.net.ContentVo
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.Device
import unnamed.AppSettings
import unnamed.rh1
import unnamed.y90
import java.util.ArrayList

@Keep
interface HealthApi {

    /**
     * Paged body-data query. pageNum has no default and must always be passed; pageSize defaults
     * to 20 and sorting defaults to ascending with no column set, so callers pass orderByColumn
     * when order matters.
     */
    @y90("app/bodyData/list")
    fun getUserAllBodyDataFromServer(
        @rh1("accountId") uid: String = AppSettings.instance.accountId,
        @rh1("infoId") infoId: String = "",
        @rh1("isAsc") isAsc: String = "asc",
        @rh1("orderBy") orderBy: String = "",
        @rh1("orderByColumn") orderByColumn: String = "",
        @rh1("pageNum") pageNum: Int,
        @rh1("pageSize") pageSize: Int = 20,
        @rh1("reasonable") reasonable: Boolean = false,
    ): Observable<ContentVo<ArrayList<BodyFat>>>


    /**
     * Device list bound to an account, defaulting to the account stored in AppSettings when no id
     * is given.
     */
    @y90("app/user/getUserDevice")
    fun getUserAllDeviceList(
        @rh1("accountId") accountId: String = AppSettings.instance.accountId,
    ): Observable<ContentVo<ArrayList<Device>>>


}
