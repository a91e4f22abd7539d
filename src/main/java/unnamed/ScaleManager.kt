/*
 * Connects the screens to one BLE scale connection held in bleManager. It connects to the scale,
 * passes live weight readings to the registered ScaleCallback, and runs the history sync, history
 * delete, unit and user sync, and Wi-Fi setup commands. Each feature command first checks the
 * connected device's deviceFuncType with CalcuteTypeChecker, and when the device lacks the feature
 * it only logs, except syncHistory, which also reports onFailed. Each connect or config call
 * overwrites the listener fields, so only the latest screen's callbacks get events. Wi-Fi setup
 * has two steps: startConfigWifi stores the credentials and sets the domain, and the domain
 * callback then sends the stored SSID and password.
 */
package unnamed

import com.dornenex.xin.db.bean.DeviceHistoryData
import com.dornenex.xin.db.bean.UserInfo
import com.norveto.ppscale.business.ble.configWifi.PPConfigWifiAppleStateMenu
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPBodyFatModel
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleSendState
import com.norveto.ppscale.vo.PPWifiModel

object ScaleManager {

    /**
     * Returns the object itself, so ScaleManager.instance and ScaleManager are the same reference.
     */
    val instance: ScaleManager
        get() = this

    var onScaleDataListener: ScaleCallback? = null
    var wifiCallback2: WifiConfigCallback2? = null

    var scaleConnectStatusListener: ScaleConnectListener? = null
    var deviceListener: DeviceListener? = null

    /**
     * wifiSsid and wifiPassword hold the credentials from startConfigWifi until
     * onServerDomainModified sends them to the scale.
     */
    var wifiSsid = ""

    var wifiPassword = ""

    var wifiDomain = ""

    /**
     * HistoryDataCallback.onHistoryData fills this list, and onHistoryEnd or onHistoryFail empties
     * it. It is nullable but starts as an empty list.
     */
    var historyData: MutableList<DeviceHistoryData>? = mutableListOf()

    var bleManager: BleScaleDevice? = null

    // The BLE manager is created once, when the object is first loaded.
    init {
        if (bleManager == null) {
            bleManager = BleScaleDevice()
        }
    }

    fun connectScale(deviceModel: PPDeviceModel, onScaleDataListener: ScaleCallback) {
        this.onScaleDataListener = onScaleDataListener
        // Registers the shared measureListener, which reads the onScaleDataListener field at each
        // reading, so a later connectScale sends readings to the newer callback.
        bleManager?.addDataChangeListener(measureListener)
        bleManager?.connectDevice(deviceModel, DeviceManager.bleListener)
    }

    fun connectScaleByAddress(address: String, scaleConnectStatusListener: ScaleConnectListener) {
        this.scaleConnectStatusListener = scaleConnectStatusListener
        // Unlike connectScale, this path registers no measurement listener and leaves
        // onScaleDataListener unchanged.
        bleManager?.connectByAddress(address, DeviceManager.bleListener)
    }

    fun setSendResultListener(sendResultCallBack: SendResultCallback?) {
        bleManager?.setBleSendListener(sendResultCallBack)
    }

    fun sendUnitAndUser(
        unitType: PPUnitType,
        userModel: UserInfo,
        sendResultCallBack: SendResultCallback
    ) {
        bleManager?.syncUnit(
            unitType, BodyFatConverter.userInfoToPPUserModel(userModel), sendResultCallBack
        )
    }

    fun disconnect() {
        bleManager?.disconnect()
    }

    /**
     * The Wi-Fi scale has no clock command of its own: it takes the time with the unit and user
     * command, which is sent again for the current user (nothing is sent without one).
     */
    fun syncTime(sendResultCallBack: SendResultCallback?) {
        // When no user matches AppSettings.uid, the method returns early and sendResultCallBack is
        // never called.
        val user = UserInfoRepository.instance.getUserByUid(AppSettings.uid) ?: return
        bleManager?.syncUnit(
            DeviceProtocolChecker.unitFromIndex(AppSettings.weightUnit),
            BodyFatConverter.userInfoToPPUserModel(user), sendResultCallBack
        )
    }

    fun clearWifiCallback() {
        wifiCallback2 = null
    }

    fun log(msg: String) {
        Logger.log("msg:$msg")
    }

    fun deleteHistory() {
        log("deleteHistory")
        // onHistoryEnd also calls this method, so a finished sync wipes the scale's stored records
        // once they have been handed to the listener.
        if (CalcuteTypeChecker.instance.hasHistoryFunc(bleManager?.currentDeviceModel()?.deviceFuncType)) {
            bleManager?.deleteHistory(DeleteHistoryCallback())
        } else {
            log("device does not support")
        }
    }

    fun bindSendState() {
        // On a Wi-Fi capable device, this sends the Wi-Fi config and disconnects when the send
        // result arrives; on any other device it disconnects at once, so the connection ends on
        // both paths.
        if (CalcuteTypeChecker.instance.hasWifiFunc(bleManager?.currentDeviceModel()?.deviceFuncType)) {
            bleManager?.sendWifiConfig(object : SendResultCallback {
                override fun onResult(sendState: PPScaleSendState?) = onScaleSendState(sendState)
            })
        } else {
            bleManager?.disconnect()
        }
    }

    fun getWifiInfo(modeChangeInterface: DeviceListener) {
        // The listener is stored before the capability check, so it is kept even when the device
        // lacks Wi-Fi and nothing is sent.
        deviceListener = modeChangeInterface
        log("getWifiInfo")
        if (CalcuteTypeChecker.instance.hasWifiFunc(bleManager?.currentDeviceModel()?.deviceFuncType)) {
            // Replies arrive in wifiConfigCallback, where onSsidReceived passes the SSID to
            // deviceListener with 0 as the second argument.
            bleManager?.configWifiDefault(wifiConfigCallback)
        } else {
            log("device does not support")
        }
    }

    fun setBleSendListener(bleSendListener: SendResultCallback?) {
        bleManager?.setBleSendListener(bleSendListener)
    }

    fun syncHistory(onHistoryDataListener: HistoryListener?) {
        log("syncUserHistoryData")
        if (CalcuteTypeChecker.instance.hasHistoryFunc(bleManager?.currentDeviceModel()?.deviceFuncType)) {
            // onStart fires before the sync request, and the outcome then comes through
            // HistoryDataCallback as either onHistoryReceived or onFailed.
            onHistoryDataListener?.onStart()
            bleManager?.syncHistory(HistoryDataCallback(onHistoryDataListener))
        } else {
            log("device does not support")
            onHistoryDataListener?.onFailed()
        }
    }

    fun startConfigWifi(
        domain: String, ssid: String, pwd: String, deviceConfigWifiStatusInterface: WifiConfigCallback2
    ) {
        log("startConfigWifi domain: $domain ssid: $ssid")
        // The credentials and the callback are stored even on a device without Wi-Fi; in that case
        // nothing is sent and wifiCallback2 gets no reply.
        wifiSsid = ssid
        wifiPassword = pwd
        wifiCallback2 = deviceConfigWifiStatusInterface
        if (CalcuteTypeChecker.instance.hasWifiFunc(bleManager?.currentDeviceModel()?.deviceFuncType)) {
            // This is the first step of the chain: the SSID and password are sent only after
            // onServerDomainModified confirms the domain.
            bleManager?.setDomain(domain, wifiConfigCallback)
        } else {
            log("device does not support")
        }
    }


    /**
     * getWifiInfo and startConfigWifi share this callback. It reads deviceListener and
     * wifiCallback2 at call time, so whichever listener was set last gets the event.
     */
    val wifiConfigCallback = object : WifiConfigCallback {
        override fun onConfigComplete() {
            super.onConfigComplete()
        }

        override fun onSnReceived(
            sn: String?, deviceModel: PPDeviceModel?
        ) {
            log("getWifiInfo sn:$sn")
            wifiCallback2?.onSnReceived(sn)
        }

        override fun onConfigState(menu: PPConfigWifiAppleStateMenu?) {
            super.onConfigState(menu)
        }

        override fun onServerDomainModified() {
            log("monitorModifyServerDomainSuccess")
            // The callback passes itself again, so the scale's later replies, such as the serial
            // number in onSnReceived, come back here and go on to wifiCallback2.
            bleManager?.configWifi(wifiSsid, wifiPassword, this)
        }

        override fun onWifiListReceived(list: List<PPWifiModel>?) {
            super.onWifiListReceived(list)
        }

        override fun onPasswordReceived(
            password: String?, deviceModel: PPDeviceModel?
        ) {
            // The received password is neither logged nor passed on.
            log("getWifiInfo password:******")
        }

        override fun onSsidReceived(
            ssid: String?, deviceModel: PPDeviceModel?
        ) {
            log("getWifiInfo ssid:$ssid")
            deviceListener?.onWifiStateChanged(ssid, 0)
        }

        override fun onStatusReceived(integer: Int?) {
            super.onStatusReceived(integer)
        }
    }
    /**
     * Only two events reach the app: onBodyBaseMeasured as a live update and onMeasureCompleted as
     * the result. The other events are empty or call the interface's own implementation.
     */
    val measureListener = object : ScaleMeasureListener {
        override fun onBodyBaseMeasured(bodyBaseModel: PPBodyBaseModel?, deviceModel: PPDeviceModel?) {
            onScaleDataListener?.onBodyBaseUpdated(bodyBaseModel)
        }

        override fun onMeasureStarted() {
            super.onMeasureStarted()
        }

        override fun onBodyBaseFinal(bodyBaseModel: PPBodyBaseModel?, deviceModel: PPDeviceModel?) {
        }

        override fun onImpedanceFatting() {
        }

        override fun onMeasureFailed() {
        }

        override fun onBodyFatMeasured(model: PPBodyFatModel?) {
            super.onBodyFatMeasured(model)
        }

        override fun onMeasureCompleted(bodyBaseModel: PPBodyBaseModel?, deviceModel: PPDeviceModel?) {
            onScaleDataListener?.onBodyBaseReceived(bodyBaseModel)
        }

        override fun onDeviceShutdown() {
            super.onDeviceShutdown()
        }

    }

    /**
     * The send state is ignored, and the link is dropped whether the send succeeded or not.
     */
    private fun onScaleSendState(state: PPScaleSendState?) {
        bleManager?.disconnect()
    }
    /**
     * This callback only logs the outcome. Any state other than PP_SEND_SUCCESS, including null,
     * is logged as a failure.
     */
    class DeleteHistoryCallback : SendResultCallback {
        override fun onResult(sendState: PPScaleSendState?) {
            if (sendState == PPScaleSendState.PP_SEND_SUCCESS) {
                log("deleteHistory success")
            } else {
                log("deleteHistory fail")
            }
        }
    }

    class HistoryDataCallback(private val historyListener: HistoryListener?) : HistoryCallback2() {
        override fun onHistoryData(
            bodyBaseModel: PPBodyBaseModel, dateTime: String?
        ) {
            log("monitorHistoryData weight: ${bodyBaseModel.weight} dateTime:$dateTime")
            // A null dateTime is replaced with an empty string before it is parsed with the
            // yyyy-MM-dd HH:mm:ss pattern.
            val data = BodyFatConverter.toDeviceHistoryData(
                bodyBaseModel, DateUtils.parseDateWithPattern(dateTime ?: "", "yyyy-MM-dd HH:mm:ss")
            )
            // Records build up in the shared historyData list until onHistoryEnd hands them over
            // and clears it, or onHistoryFail drops them.
            historyData?.add(data)
        }

        override fun onHistoryEnd(deviceModel: PPDeviceModel?) {
            log("monitorHistoryEnd")
            // The listener receives the shared list itself, which is cleared on the next line, so
            // a listener that keeps the records must copy them before returning.
            historyListener?.onHistoryReceived(historyData)
            historyData?.clear()
            // After the handover, the records are deleted from the scale, provided the device
            // supports history.
            deleteHistory()
        }

        override fun onHistoryFail() {
            log("monitorHistoryFail")
            // Partial records from this sync are dropped before onFailed is called, so a retry
            // starts from an empty list.
            historyData?.clear()
            historyListener?.onFailed()
        }

    }


    /** The screens' names for the calls above. */
    fun registerDeviceListener(modeChangeInterface: DeviceListener) = getWifiInfo(modeChangeInterface)

    /**
     * Alias for connectScaleByAddress with the same arguments.
     */
    fun connectDevice(address: String, scaleConnectStatusListener: ScaleConnectListener) =
        connectScaleByAddress(address, scaleConnectStatusListener)

    /**
     * Alias for startConfigWifi; the argument order is the same.
     */
    fun configWifi(domain: String, ssid: String, pwd: String, deviceConfigWifiStatusInterface: WifiConfigCallback2) =
        startConfigWifi(domain, ssid, pwd, deviceConfigWifiStatusInterface)

    /** Leaving or stopping the Wi-Fi setup: its results go nowhere from now on. */
    fun stopConfigWifi() = clearWifiCallback()

    /**
     * Same as stopConfigWifi: only the callback is dropped, and this call sends nothing to the
     * scale.
     */
    fun exitConfigWifi() = clearWifiCallback()

    /** The factory reset: the scale's sync command, its send state to the callback. */
    fun sendPayload(sendResultCallBack: SendResultCallback?) {
        // Any send-result listener set earlier through setBleSendListener is not touched here; the
        // callback is passed directly with the command.
        bleManager?.sendCommandWithListener(sendResultCallBack)
    }
}
