package unnamed

import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.DeviceHistoryData
import com.norveto.ppscale.business.ble.configWifi.PPConfigStateMenu
import com.norveto.ppscale.business.ble.configWifi.PPConfigWifiAppleStateMenu
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPBodyFatModel
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPUserModel
import com.norveto.ppscale.vo.PPWifiModel

/**
 * The callbacks ScaleDeviceManager2 hands to the Torre scale's manager: each passes what the scale
 * reports on to the listener that the manager's last call of that kind stored.
 */
object CallbackFactory {

    /** Battery, device information, backlight, modes and the body-fat (functionId 1: set, else query) and heart-rate switches. */
    fun deviceSettingCallback(m: ScaleDeviceManager2): DeviceSettingCallback = object : DeviceSettingCallback {
        override fun onPowerRead(power: Int) {
            m.deviceInfoListener?.onPowerReceived(power)
        }

        // Reported exactly like a read, so the listener can't tell a change from a read.
        override fun onPowerChanged(power: Int) {
            m.deviceInfoListener?.onPowerReceived(power)
        }

        override fun onDeviceInfoComplete(deviceModel: PPDeviceModel?) {
            // Handed over as the app's device record, converted from the SDK model.
            m.deviceInfoListener?.onDeviceInfoReceived(DeviceProtocolChecker.toDbDevice(deviceModel))
        }

        override fun onLightRead(light: Int) {
            m.deviceInfoListener?.onBrightnessResult(light)
        }

        override fun onModeChanged(mode: Int, status: Int) {
            m.modeChangeListener?.onDeviceStateChanged(mode, status, null)
        }

        // This callback carries the maternity-mode switch. Status 0x01 answers a set and any other
        // status a query. State 0 is passed as true.
        override fun onMeasureStateChanged(status: Int, state: Int) {
            if (status == 0x01) m.modeSwitchListener?.onMaternityModeSetResult(state == 0)
            else m.modeSwitchListener?.onMaternityModeState(state == 0)
        }

        // This callback carries the heart-rate switch. The status and state rules are the same as
        // for the maternity mode.
        override fun onMeasureCompleted(status: Int, state: Int) {
            if (status == 0x01) m.modeSwitchListener?.onHeartRateSetResult(state == 0)
            else m.modeSwitchListener?.onHeartRateState(state == 0)
        }
    }

    /** Reset, light and device information: the same listeners as the settings. */
    fun deviceControlCallback(m: ScaleDeviceManager2): DeviceSettingCallback = deviceSettingCallback(m)

    /** The scale's own state reports and its Wi-Fi setup; receiving the SN or F7 00 counts as success, F8 00 as failure. */
    fun deviceStatusCallback(m: ScaleDeviceManager2): DeviceStatusCallback = object : DeviceStatusCallback {
        // Unit changes go to onDeviceStateChanged together with the unit, and plain state changes
        // go to onMeasureStateChanged.
        override fun onUnitStateChanged(type: Int, state: Int, unitType: PPUnitType?) {
            m.modeChangeListener?.onDeviceStateChanged(type, state, unitType)
        }

        override fun onDeviceStateChanged(type: Int, state: Int) {
            m.modeChangeListener?.onMeasureStateChanged(type, state)
        }

        override fun onSyncStateChanged(type: Int, state: Int) {
            m.modeChangeListener?.onDataStateChanged(type, state)
        }

        // A changed SSID is reported with state 0, with no joined flag.
        override fun onWifiSsidChanged(ssid: String?) {
            m.modeChangeListener?.onWifiStateChanged(ssid, 0)
        }

        override fun onSsidReceived(ssid: String?, deviceModel: PPDeviceModel?) {
            m.modeChangeListener?.onWifiStateChanged(ssid, 0)
            m.modeChangeListener?.onSsidResult(ssid, 0)
            // 1: the scale has joined a network
            val joined = if (ssid.isNullOrEmpty()) 0 else 1
            // A null or empty SSID counts as not joined. The same flag goes to three listener
            // methods, in this order.
            m.modeChangeListener?.onWifiState(joined)
            m.modeChangeListener?.onModeSwitch(joined)
            m.modeChangeListener?.onModeChange(joined)
        }

        override fun onConfigValueReceived(value: String?, deviceModel: PPDeviceModel?) {
            m.modeChangeListener?.onWifiMacReceived(value)
        }

        override fun onWifiListReceived(wifiModels: List<PPWifiModel>?) {
            m.wifiStatusListener?.onWifiListReceived(wifiModels)
        }

        override fun onWifiListStatus(state: Int?) {
            m.wifiStatusListener?.onConfigState(state)
        }

        override fun onSnReceived(sn: String?, deviceModel: PPDeviceModel?) {
            m.wifiStatusListener?.onConfigResult(PPConfigStateMenu.CONFIG_STATE_SUCCESS, sn)
        }

        override fun onF700Received() {
            // F7 00 carries no SN, so the serial number of the device DeviceManager2 holds now is
            // sent instead, or null when it holds none.
            m.wifiStatusListener?.onConfigResult(PPConfigStateMenu.CONFIG_STATE_SUCCESS, DeviceManager2.getInstance().device?.serialNumber)
        }

        override fun onF800Received() {
            // Failure is reported with an empty SN.
            m.wifiStatusListener?.onConfigResult(PPConfigStateMenu.CONFIG_STATE_ERROR_TYPE_DATA_SEND_SSID_FAIL, "")
        }

        override fun onConfigState(stateMenu: PPConfigWifiAppleStateMenu?) {
            // Every state of this kind, whatever its value, is reported as the SSID-send failure.
            m.wifiStatusListener?.onConfigResult(PPConfigStateMenu.CONFIG_STATE_ERROR_TYPE_DATA_SEND_SSID_FAIL, "")
        }
    }

    /** Live readings, the locked one and the body composition to the measuring screen. */
    fun scaleDataCallback(m: ScaleDeviceManager2): ScaleMeasureListener = object : ScaleMeasureListener {
        override fun onBodyBaseMeasured(bodyBaseModel: PPBodyBaseModel?, ppDeviceModel: PPDeviceModel?) {
            // Live readings while weighing. The locked reading arrives through onMeasureCompleted.
            m.scaleDataListener?.onBodyBaseUpdated(bodyBaseModel)
        }

        override fun onMeasureCompleted(bodyBaseModel: PPBodyBaseModel?, ppDeviceModel: PPDeviceModel?) {
            m.scaleDataListener?.onBodyBaseReceived(bodyBaseModel)
        }

        override fun onBodyFatMeasured(bodyFatModel: PPBodyFatModel?) {
            m.scaleDataListener?.onBodyFatReceived(bodyFatModel)
        }

        override fun onImpedanceFatting() {
            m.scaleDataListener?.onImpedanceFatting()
        }

        override fun onOverWeight() {
            m.scaleDataListener?.onOverWeight()
        }

        override fun onDeviceShutdown() {
            m.scaleDataListener?.onDeviceShutdown()
        }
    }

    /**
     * Users written to or removed from the scale. In the walk that startSyncUserInfo begins at 0,
     * each user the scale takes is followed by the next; after the last, the list's MD5 is kept for
     * the scale and the sync finishes. A single-user sync (index -1) finishes at once.
     */
    fun userInfoCallback(m: ScaleDeviceManager2): UserSyncCallback = object : UserSyncCallback {
        override fun onUserAdded(userModel: PPUserModel?) {
            // The user list is read afresh on each answer, so it must not change while the walk
            // runs.
            val users = UserInfoRepository.getInstance().getUsersNotType2(AppSettings.accountId).orEmpty()
            // Index -1, the single-user sync, skips both the next step and the MD5.
            if (m.userIndex >= 0 && m.userIndex + 1 < users.size) {
                m.userIndex++
                val next = users[m.userIndex]
                // Progress is reported before the next user is sent.
                m.syncUserInfoListener?.onItemProgress(next, users.size, m.userIndex)
                // This callback is passed again so the scale's answer comes back here. Without a
                // peripheral or Bluetooth manager nothing is sent, and the walk ends without
                // onFinish.
                m.peripheral?.bluetoothManager?.syncUserInfo(BodyFatConverter.userInfoToPPUserModel(next), this)
                return
            }
            if (m.userIndex >= 0) {
                // The MD5 is stored under the scale's MAC. It is only written after a full walk.
                SpMd5Encoder.getInstance().save(Md5Hasher.md5Hex(m.buildUserListKey(users)), m.peripheral?.getDeviceModel()?.deviceMac)
            }
            m.syncUserInfoListener?.onFinish()
        }

        override fun onSyncStarted() {
            m.syncUserInfoListener?.onStart()
        }

        override fun onSyncFinished() {
            m.syncUserInfoListener?.onFinish()
        }

        override fun onSyncCancelled() {
            m.syncUserInfoListener?.onStop()
        }

        override fun onUserRemoved(userModel: PPUserModel?) {
            // An empty ID is reported when the model or its ID is null.
            m.deleteUserInfoListener?.onDeleteSuccess(userModel?.userID ?: "")
        }

        override fun onDeviceLost() {
            // A lost device ends the sync as stopped, not finished.
            m.syncUserInfoListener?.onStop()
        }
    }

    /** A user's records kept in the scale, as body-fat records of that user, handed over at the end; the scale's notice of new ones. */
    fun userHistoryCallback(m: ScaleDeviceManager2): HistoryCallback2 = object : HistoryCallback2() {
        override fun onHistoryData(bodyBaseModel: PPBodyBaseModel, dateTime: String?) {
            // The user is looked up by the record's ID, falling back to the current DeviceManager
            // user. With neither, the record is dropped.
            val user = UserInfoRepository.getInstance().getUserByUid(bodyBaseModel.userModel?.userID ?: "") ?: DeviceManager.userInfo ?: return
            // A null date text is parsed as an empty string.
            val time = DateUtils.parseDateWithPattern(dateTime ?: "", "yyyy-MM-dd HH:mm:ss")
            // Records the converter turns into null are skipped. bodyFatData is never cleared
            // here, so its owner must empty it between syncs.
            BodyFatConverter.createBodyFatWithUser(bodyBaseModel, user, time)?.let { m.bodyFatData.add(it) }
        }

        override fun onHistoryEnd(deviceModel: PPDeviceModel?) {
            // The listener gets a copy, so later additions to bodyFatData don't reach it.
            m.historyDataListener?.onBodyFatHistory(ArrayList<BodyFat>(m.bodyFatData))
        }

        override fun onHistoryFail() {
            m.historyDataListener?.onHistoryFail()
        }

        override fun onHistoryNotice() {
            // The scale's notice of new records reaches the listener as onHistoryEnd.
            m.historyDataListener?.onHistoryEnd()
        }
    }

    /** Records the scale kept for no user (a guest), handed over at the end. */
    fun touristHistoryCallback(m: ScaleDeviceManager2): HistoryCallback2 = object : HistoryCallback2() {
        override fun onHistoryData(bodyBaseModel: PPBodyBaseModel, dateTime: String?) {
            // Every record is kept, with no user lookup. touristHistoryData is never cleared here.
            m.touristHistoryData.add(BodyFatConverter.toDeviceHistoryData(bodyBaseModel, DateUtils.parseDateWithPattern(dateTime ?: "", "yyyy-MM-dd HH:mm:ss")))
        }

        override fun onHistoryEnd(deviceModel: PPDeviceModel?) {
            m.historyDataListener?.onDeviceHistory(ArrayList<DeviceHistoryData>(m.touristHistoryData))
        }

        override fun onHistoryFail() {
            m.historyDataListener?.onHistoryFail()
        }
    }
}
