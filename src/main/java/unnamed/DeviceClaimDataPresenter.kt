package unnamed

import com.dornenex.mvpbase.api.ClaimDeviceHistoryDataVo
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.xin.db.bean.DeviceHistoryData
import com.dornenex.xin.db.bean.UserInfo

/**
 * The claim screen's presenter: the scale's measurements that no user owns (kept locally by the
 * device detail screen), claimed for a user of the account or discarded.
 */
class DeviceClaimDataPresenter(view: DeviceHistoryClaimView) : PresenterBase<DeviceHistoryClaimView>(view) {

    /** The records newest first, grouped by day as the list shows them: a day's title row (view type 0), then its records (1). */
    fun loadClaimData(deviceMac: String?) {
        // A null MAC gives an empty list. groupBy keeps first-seen order, so getByMac's
        // newest-first order carries through to days and records. Title rows are new, unsaved
        // records that hold only the day.
        val list = deviceMac?.let { DeviceHistoryDao.getInstance().getByMac(it) }.orEmpty()
        viewOrNull?.getDeviceHistoryClaimDataSuccess(list.groupBy { it.timeYYMMDD }.flatMap { (day, records) ->
            listOf(DeviceHistoryData().apply { timeYYMMDD = day; viewType = 0 }) + records.onEach { it.viewType = 1 }
        })
    }

    /** Each record becomes a measurement of the user, saved and uploaded like a new one. */
    fun claimData(deviceMac: String?, list: List<DeviceHistoryData>, userInfo: UserInfo) {
        list.forEach { data ->
            val bodyFat = BodyFatConverter.historyToBodyFat(userInfo, data)
            bodyFat.flag = 0
            BodyFatRepository.getInstance().save(bodyFat)
            uploadBodyFat(bodyFat)
        }
        // Runs after every record is saved and uploaded. The rows are removed locally and reported
        // to the server as claimed (1), then the list reloads.
        finish(deviceMac, list, 1)
        BaseActivity.isNeedRefreshBodyFatInfo = true
        viewOrNull?.handleClaimDataSuccess(list)
    }

    fun deleteClaimData(deviceMac: String?, list: List<DeviceHistoryData>) {
        finish(deviceMac, list, 2)
    }

    private fun finish(deviceMac: String?, list: List<DeviceHistoryData>, isClaim: Int) {
        // Deletes locally before telling the server. Records without an infoId are only deleted
        // locally, and the server call is skipped when none have one.
        DatabaseManager.daoSession?.deviceHistoryDataDao?.deleteInTx(list)
        val infoIds = list.mapNotNull { it.infoId }
        if (infoIds.isNotEmpty()) {
            claimHistoryData(ClaimDeviceHistoryDataVo(infoIds, isClaim))
        }
        loadClaimData(deviceMac)
    }
}
