package com.dornenex.mvpbase.config

import com.dornenex.bodyindex.BodyFatItemType
import com.dornenex.bodyindex.BodyFatItemVo
import com.dornenex.xin.db.bean.UserInfo
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppSettings
import unnamed.DatabaseManager
import unnamed.UserInfoRepository

/** The result list is put in the extended order and cut to the detailed list; a type-2 user keeps weight only. */
@RunWith(RobolectricTestRunner::class)
class BodyFatIndexConfigTest {

    @Test
    fun resultListIsSortedAndFilteredByUserType() {
        val app = RuntimeEnvironment.getApplication()
        // sortAndFilterItems depends on the stored user of AppSettings.uid, so both stores are set
        // up first.
        MMKV.initialize(app.filesDir.absolutePath + "/mmkv") {}
        DatabaseManager.init(app)
        AppSettings.uid = "bi1"
        UserInfoRepository.instance.saveUser(UserInfo().apply { uid = "bi1"; accountId = "a"; height = 170f; userType = 0 })
        // Given out of order, and with one type that the detailed list lacks.
        val items = listOf(BodyFatItemType.IDEAL_WEIGHT, BodyFatItemType.FAT, BodyFatItemType.HEART_RATE, BodyFatItemType.WEIGHT)
            .map { BodyFatItemVo(indexType = it.type) }

        // IDEAL_WEIGHT is in the sort order but not in the detailed list, so it is dropped.
        assertEquals(listOf(BodyFatItemType.WEIGHT.type, BodyFatItemType.HEART_RATE.type, BodyFatItemType.FAT.type),
            BodyFatIndexConfig.sortAndFilterItems(items).map { it.indexType })

        // Saving the same uid again replaces the user; as type 2, only weight is left.
        UserInfoRepository.instance.saveUser(UserInfo().apply { uid = "bi1"; accountId = "a"; height = 70f; userType = 2 })
        assertEquals(listOf(BodyFatItemType.WEIGHT.type), BodyFatIndexConfig.sortAndFilterItems(items).map { it.indexType })
    }
}
