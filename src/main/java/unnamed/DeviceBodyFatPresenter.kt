/*
 * Presenter for the device detail screen that combines local storage, server calls and view
 * callbacks for body-fat data. saveBodyFat stores a new reading, uploads it and then tells the
 * view. buildBodyFatData turns the latest record into the index items to display. Device history
 * is either fetched and kept in DeviceHistoryDao so a count can be shown, or claimed: matching
 * records become BodyFat rows and their ids are claimed back. Results reach the view only through
 * viewOrNull safe calls.
 */
package unnamed

import com.dornenex.bodyindex.BodyFatItemVo
import com.dornenex.mvpbase.api.ClaimDeviceHistoryDataVo
import com.dornenex.mvpbase.api.UserDeviceVo
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.network.net.ContentVo
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.toolsutils.log.LogUtils
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.bodyindex.BodyFatItemType
import com.dornenex.xin.db.bean.DeviceHistoryData
import java.util.UUID

class DeviceBodyFatPresenter(deviceView: DeviceDetailView) : PresenterBase<DeviceDetailView>(deviceView) {

    companion object {
        /**
         * True only for a heart-rate item whose value is the exact text "0", because the
         * comparison is on strings rather than numbers.
         */
        private fun isHeartRateZero(item: BodyFatItemVo): Boolean {
            return item.indexType == BodyFatItemType.HEART_RATE.type && item.value!! == "0"
        }
    }

    fun checkDevicePermission(deviceId: Int) {
        DeviceApiProvider.getDeviceApi().hasDeviceUsePermission(
            UserDeviceVo(AppSettings.instance.accountId, deviceId)
        ).subscribe(object : NetDataObserverImpl<Any>() {
            override fun onResponse(t: Any?, code: Int) {
            }

            override fun onResponseCode(t: ContentVo<*>?) {
                t?.let {
                    // Only code 1222 is handled. Its data is cast to String and passed along with
                    // the message, or with an empty string when msg is null.
                    if (it.code == 1222) {
                        viewOrNull?.noDeviceUsePermission(it.data as String, it.msg ?: "")
                    }
                }
            }
        })
    }

    /**
     * Stamps the record before storing it, using the current time, the uid from AppSettings, a
     * fresh random UUID as infoId and flag 0. The local save comes before uploadBodyFat, and the
     * view gets the same object once that call returns.
     */
    fun saveBodyFat(bodyFat: BodyFat) {
        bodyFat.timestamp = System.currentTimeMillis()
        bodyFat.uid = AppSettings.instance.uid
        bodyFat.infoId = UUID.randomUUID().toString()
        bodyFat.flag = 0

        BodyFatRepository.getInstance().save(bodyFat)
        uploadBodyFat(bodyFat)

        viewOrNull?.uploadBodyDataSuccess(bodyFat)
    }

    fun buildBodyFatData(lastBodyFatByUid: BodyFat) {
        val viewList = ArrayList<BodyFatItemVo>()

        // Convert BodyFat to PPBodyFatModel for the calculator
        val model = BodyFatConverter.toPPBodyFatModel(lastBodyFatByUid)

        val appSettings = AppSettings.instance
        val unitType = DeviceProtocolChecker.toUnitType(appSettings.weightUnit)
        val indexItems = BodyFatIndexCalculator.buildIndexItems(
            model = model,
            unitType = unitType,
            accuracyType = lastBodyFatByUid.accuracyType,
            hintSymbol = appSettings.getWeightUnitLabel(),
            baseSuiTxt = appSettings.translate("SUI"),
            baseFenTxt = appSettings.translate("FEN")
        )

        // A fat value above zero keeps every item except a heart rate whose text is "0". Zero or
        // negative fat takes the filtered branch, where heart rate is judged by the record's
        // heartRate field instead of the item's text.
        if (lastBodyFatByUid.fat > 0) {
            indexItems.removeIf { item -> isHeartRateZero(item) }
            viewList.addAll(indexItems)
        } else {
            // Without body fat only weight, BMI, obesity level and a measured heart rate are shown
            viewList.addAll(indexItems.filter { item ->
                item.indexType == BodyFatItemType.BMI.type
                        || item.indexType == BodyFatItemType.OBE_LEVEL.type
                        || item.indexType == BodyFatItemType.WEIGHT.type
                        || (item.indexType == BodyFatItemType.HEART_RATE.type &&
                        (lastBodyFatByUid.heartRate > 0))
            })
        }
        viewOrNull?.buildBodyFatDataSuccess(viewList, lastBodyFatByUid)
    }

    /**
     * Fetches the abnormal history for this MAC and acts only on a non-empty list. It toasts the
     * count, stores every record, and then reports the count re-read from DeviceHistoryDao rather
     * than the response size. A null or empty response leaves the view untouched.
     */
    fun uploadAbnormalDeviceHistory(deviceMac: String) {
        DeviceApiProvider.getDeviceApi().getAbnormalDeviceHistoryData(deviceMac)
            .subscribe(object : NetDataObserverImpl<List<DeviceHistoryData>>() {
                override fun onResponse(t: List<DeviceHistoryData>?, code: Int) {
                    t?.let {
                        if (it.isNotEmpty()) {
                            ToastUtils.show(
                                it.size.toString() + AppSettings.instance.translate("TIAO_SHU_JU_DAI_REN_LING")
                            )

                            DeviceHistoryDao.getInstance().saveAll(it)
                            getDeviceHistoryDataCount(deviceMac)
                        }
                    }
                }
            })
    }

    fun getDeviceHistoryDataCount(deviceMac: String?) {
        // A null MAC skips the lookup, and either a null MAC or no stored rows reports 0.
        val byMac = deviceMac?.let {
            DeviceHistoryDao.getInstance().getByMac(it)
        }
        if (byMac.isNullOrEmpty()) {
            viewOrNull?.getDeviceHistoryDataForServerSuccess(0)
        } else {
            viewOrNull?.getDeviceHistoryDataForServerSuccess(byMac.size)
        }
    }

    fun claimDeviceHistory(deviceMac: String) {
        DeviceApiProvider.getDeviceApi().getDeviceHistoryData(deviceMac)
            .subscribe(object : NetDataObserverImpl<List<DeviceHistoryData>>() {
                override fun onResponse(list: List<DeviceHistoryData>?, code: Int) {
                    list?.let { dataList ->
                        if (dataList.isNotEmpty()) {
                            val claimList = ArrayList<String>()
                            // Every record's infoId goes into claimList, including records whose
                            // uid matches no local user and so is never saved as BodyFat.
                            dataList.forEach { data ->
                                ToastUtils.show(
                                    dataList.size.toString() + AppSettings.instance.translate("TIAO_SHU_JU_YI_FEN_PEI")
                                )

                                LogUtils.d(LogUtils.TAG, "拉取到的认领数据:uid:" + data.uid + ",体重:" + data.weight)

                                val userInfoDb = UserInfoRepository.getInstance().getUserByUid(data.uid)
                                // Only records whose uid is found in UserInfoRepository are
                                // converted. Each one gets flag 0 before it is saved and uploaded,
                                // as in saveBodyFat.
                                userInfoDb?.let { userInfo ->
                                    val mBodyFat = BodyFatConverter.historyToBodyFat(userInfo, data)
                                    mBodyFat.flag = 0

                                    BodyFatRepository.getInstance().save(mBodyFat)
                                    uploadBodyFat(mBodyFat)
                                }
                                claimList.add(data.infoId)
                            }
                            if (claimList.isNotEmpty()) {
                                // All collected infoIds are claimed in one request after the loop.
                                claimHistoryData(ClaimDeviceHistoryDataVo(claimList, 1))
                            }

                            // The flag is set before the view is notified. Both steps happen only
                            // when the response list is non-empty.
                            BaseActivity.isNeedRefreshBodyFatInfo = true
                            viewOrNull?.claimDataSuccess()
                        }
                    }
                }
            })
    }

    /**
     * Reads the newest record for the current uid and the given MAC and passes it to the view as
     * it is, null included. In that case the log prints null for the weight.
     */
    fun loadLastBodyFat(mac: String?) {
        val bodyFat = BodyFatRepository.getInstance().getLatestByUidAndMac(
            AppSettings.instance.uid, mac
        )
        LogUtils.d(LogUtils.TAG, "该设备测量最新的数据:" + bodyFat?.weightKg + "kg")
        viewOrNull?.getLastBodyFatSuccess(bodyFat)
    }
}
