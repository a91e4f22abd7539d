/*
 * Singleton facade around one DeviceHelper2 instance. Most public calls store the caller's
 * listener in a shared field, then start a helper command that passes one of this object's
 * callback objects. The shared callbacks (wifiConfigCallback, scaleDataCallback, deviceCallback)
 * read those fields only when events arrive, so the most recently stored listener of each kind
 * receives them. Wi-Fi setup is a two-step chain: configWifi stores the credentials and sets the
 * server domain, and the domain-modified event then sends the stored SSID and password.
 */
package unnamed

import android.text.TextUtils
import com.dornenex.xin.db.bean.DeviceHistoryData
import com.norveto.ppscale.business.ble.configWifi.PPConfigStateMenu
import com.norveto.ppscale.business.ble.configWifi.PPConfigWifiAppleStateMenu
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleSendState
import com.norveto.ppscale.vo.PPWifiModel

/**
 * Facade over the scale device helper that forwards its callbacks to the registered listeners.
 */
object ScaleDeviceManager {

    val instance: ScaleDeviceManager
        get() = this

    var onScaleDataListener: ScaleCallback? = null
    var wifiConfigListener: WifiConfigListener? = null
    var modeChangeListener: DeviceListener? = null
    var deviceInfoListener: DeviceInfoListener? = null
    var onSetDeviceModeSwitchListener: DeviceModeSwitchListener? = null
    /**
     * Shared buffer that HistoryCallbackAdapter fills during a history sync and clears after
     * handing it on; if it is set to null, the adds are skipped.
     */
    var historyData: MutableList<DeviceHistoryData>? = ArrayList()

    /**
     * Kept between configWifi and the domain-modified event that sends them; an empty SSID makes
     * that event report a failure instead.
     */
    var wifiSsid: String = ""
    var wifiPassword: String? = ""
    var serverDomain: String = ""

    /**
     * Every helper command goes through safe calls, so a null helper turns them into no-ops
     * without any error.
     */
    var deviceHelper: DeviceHelper2? = DeviceHelper2()

    /**
     * Start wifi config.
     */
    fun configWifi(
        domain: String,
        ssid: String,
        pwd: String?,
        deviceConfigWifiStatusInterface: WifiConfigListener
    ) {
        // The password is masked in the log, while the domain and SSID are logged as given.
        logMessage("V4DeviceHelper 开始配网 dowmain:$domain ssid:$ssid pwd:***")
        wifiSsid = ssid
        wifiPassword = pwd
        wifiConfigListener = deviceConfigWifiStatusInterface

        // Setup only proceeds if the connected model's function type has Wi-Fi; otherwise only a
        // log line is written and the listener gets no callback.
        if (CalcuteTypeChecker.hasWifiFunc(deviceHelper?.currentDeviceModel()?.deviceFuncType)) {
            var domainTmp = domain
            if (domainTmp.contains("http://")) {
                domainTmp = domainTmp.replace("http://", "")
            }
            // Sending the SSID happens later, in wifiConfigCallback's onServerDomainModified.
            this.deviceHelper?.configServerDomain(domainTmp, wifiConfigCallback)
        } else {
            logMessage("device does not support")
        }
    }

    fun scanWifiList(deviceConfigWifiStatusInterface: WifiConfigListener?) {
        this.wifiConfigListener = deviceConfigWifiStatusInterface
        // Registering wifiConfigCallback lets list and status events reach the listener stored
        // just above.
        deviceHelper?.setWifiStatusListener(wifiConfigCallback)
    }

    fun readDeviceInfo(onDeviceInfoInterface: DeviceInfoListener) {
        // Device-info and battery reads share deviceInfoListener, so a read started later replaces
        // the listener of one still pending.
        this.deviceInfoListener = onDeviceInfoInterface
        deviceHelper?.readDeviceInfo(deviceCallback)
    }

    fun readBatteryPower(onDeviceInfoInterface: DeviceInfoListener) {
        this.deviceInfoListener = onDeviceInfoInterface
        deviceHelper?.readBattery(deviceCallback)
    }

    fun syncHistory(onHistoryDataListener: HistoryListener?) {
        logMessage("syncUserHistoryData")
        // onHistoryStart fires before the capability check, so an unsupported device gets a start
        // followed by a fail.
        onHistoryDataListener?.onHistoryStart()
        if (CalcuteTypeChecker.hasHistoryFunc(deviceHelper?.currentDeviceModel()?.deviceFuncType)) {
            // A fresh adapter holds this call's listener, while the records still go to the shared
            // historyData list.
            deviceHelper?.syncHistory(HistoryCallbackAdapter(onHistoryDataListener))
        } else {
            logMessage("device does not support")
            onHistoryDataListener?.onHistoryFail()
        }
    }

    fun disconnect() {
        deviceHelper?.disconnect()
    }

    fun syncTime(sendResultCallBack: SendResultCallback?) {
        logMessage("syncTime")
        deviceHelper?.syncTime(sendResultCallBack)
    }

    fun deleteHistory(sendResultCallBack: SendResultCallback?) {
        logMessage("deleteHistory")
        // An unsupported device gets PP_DEVICE_ERROR on the callback instead of a device command.
        if (CalcuteTypeChecker.hasHistoryFunc(deviceHelper?.currentDeviceModel()?.deviceFuncType)) {
            deviceHelper?.deleteHistory(sendResultCallBack)
        } else {
            logMessage("device does not support")
            sendResultCallBack?.onResult(PPScaleSendState.PP_DEVICE_ERROR)
        }
    }

    fun openWeighing() {
        deviceHelper?.startMeasuring()
    }

    fun closeWeighing() {
        deviceHelper?.setIdleMode()
    }

    fun resetDevice() {
        deviceHelper?.resetDevice()
    }

    fun setDeviceModeSwitch(type: Int, onSetDeviceModeSwitchListener: DeviceModeSwitchListener) {
        // Heart-rate switching, impedance switching and the mode query all share
        // onSetDeviceModeSwitchListener, and each call replaces it.
        this.onSetDeviceModeSwitchListener = onSetDeviceModeSwitchListener
        deviceHelper?.controlHeartRate(type, createDeviceModeCallback())

    }

    fun setDeviceFunctionSwitch(type: Int, onSetDeviceModeSwitchListener: DeviceModeSwitchListener) {
        this.onSetDeviceModeSwitchListener = onSetDeviceModeSwitchListener
        deviceHelper?.controlImpedance(type, createDeviceModeCallback())
    }

    fun registerModeChangeListener(modeChangeInterface: DeviceListener) {
        modeChangeListener = modeChangeInterface
        // The SSID answer comes back through onSsidReceived to modeChangeListener, with 0 as the
        // second argument.
        deviceHelper?.queryWifiInfo(wifiConfigCallback)
    }

    fun getMeasureBodyFatModuleSwitch(onSetDeviceModeSwitchListener: DeviceModeSwitchListener) {
        this.onSetDeviceModeSwitchListener = onSetDeviceModeSwitchListener
        deviceHelper?.setModeChangeListener(createDeviceModeCallback())
    }

    fun startScan() {
        deviceHelper?.startScan()
    }

    fun connectDevice(deviceModel: PPDeviceModel, onScaleConnectStatusListener: ScaleConnectListener?) {
        // The status listener is stored in DeviceManager, whose bleListener receives the
        // connection events.
        DeviceManager.setOnScaleConnectStatusListener(onScaleConnectStatusListener)
        deviceHelper?.connectDevice(deviceModel, DeviceManager.bleListener)
    }

    fun sendBodyFat(bodyFat: Int, sendResultCallBack: SendResultCallback?) {
        deviceHelper?.sendBodyFat(bodyFat, sendResultCallBack)
    }

    fun connectAndMeasure(deviceModel: PPDeviceModel, onScaleDataListener: ScaleCallback) {
        this.onScaleDataListener = onScaleDataListener
        deviceHelper?.addDataChangeListener(scaleDataCallback)
        deviceHelper?.connectDevice(deviceModel, DeviceManager.bleListener)
    }

    fun stopScan() {
        deviceHelper?.stopScan()
    }

    fun syncUnit(unitType: PPUnitType, sendResultCallBack: SendResultCallback?) {
        deviceHelper?.setUnit(unitType, sendResultCallBack)
    }

    fun syncLog(logFilePath: String, deviceLogInterface: DeviceLogInterface) {
        logMessage("syncLog : $logFilePath")
        deviceHelper?.uploadDeviceLog(logFilePath, deviceLogInterface)
    }

    fun startOta(otaListener: ActionHandler?) {
        // Each OTA run wraps the listener in a new adapter that maps start, progress and end to
        // onStart, onProgress and onStop.
        deviceHelper?.startUserOTA(OtaCallbackAdapter(otaListener))
    }

    fun registerDeviceSetInfoListener(deviceSetInfoInterface: AckListener?) {
        deviceHelper?.setDeviceSetInfoListener(deviceSetInfoInterface)
    }


    fun connectScaleByAddress(
        address: String,
        scaleConnectStatusListener: ScaleConnectListener
    ) {
        DeviceManager.setOnScaleConnectStatusListener(scaleConnectStatusListener)
        deviceHelper?.connectByAddress(address, DeviceManager.bleListener)
    }


    fun logMessage(msg: String) {
        // Every facade message is prefixed with "msg:" and logged at info level.
        AppLogger.info("msg:$msg")
    }

    fun createDeviceModeCallback(): ScaleEventListener {
        // Creates a new adapter on each call; it reads the listener from this object when replies
        // arrive, not when it is created.
        return DeviceSettingCallbackAdapter()
    }

    /**
     * Forwards Wi-Fi configuration events to the registered listeners.
     */
    val wifiConfigCallback: WifiConfigCallback = object : WifiConfigCallback {

        override fun onSsidReceived(ssid: String?, info: PPDeviceModel?) {
            modeChangeListener?.onSsidResult(ssid, 0)
        }

        override fun onWifiListStatus(state: Int?) {
            wifiConfigListener?.onConfigState(state)
        }

        override fun onWifiListReceived(wifiList: List<PPWifiModel>?) {
            wifiConfigListener?.onWifiListReceived(wifiList)
        }

        override fun onConfigState(stateMenu: PPConfigWifiAppleStateMenu?) {
            // Any state given here, including the router failure from onF800Received, is reported
            // as an SSID send failure with an empty message.
            wifiConfigListener?.onConfigResult(
                PPConfigStateMenu.CONFIG_STATE_ERROR_TYPE_DATA_SEND_SSID_FAIL,
                ""
            )
        }

        override fun onServerDomainModified() {
            logMessage("monitorModifyServerDomainSuccess")
            // Second step of configWifi: once the domain is set, the stored credentials are sent
            // with this same callback, so later SN or F7/F8 events finish the flow.
            if (!TextUtils.isEmpty(wifiSsid)) {
                deviceHelper?.configWifi(wifiSsid, wifiPassword, this)
            } else {
                AppLogger.error("configwifi monitorModifyServerDomainSuccess onConfigResultFail")
                wifiConfigListener?.onConfigResult(
                    PPConfigStateMenu.CONFIG_STATE_ERROR_TYPE_DATA_SEND_SSID_FAIL,
                    ""
                )
            }
        }

        /** F7 00: the scale joined the network; its SN is the one its device information gave. */
        override fun onF700Received() = onSnReceived(deviceHelper?.currentDeviceModel()?.serialNumber, deviceHelper?.currentDeviceModel())

        /** F8 00: the scale could not join the network. */
        override fun onF800Received() = onConfigState(PPConfigWifiAppleStateMenu.CONFIG_STATE_ROUTER_FAIL)

        override fun onPasswordReceived(password: String?, device: PPDeviceModel?) {
            // Only logged, with the password masked; no listener is called.
            logMessage("getWifiInfo password:***")
        }

        // Reports success together with the serial number, e.g. the current model's serialNumber
        // when called from onF700Received.
        override fun onSnReceived(deviceSn: String?, info: PPDeviceModel?) {
            logMessage("getWifiInfo sn:$deviceSn")
            wifiConfigListener?.onConfigResult(
                PPConfigStateMenu.CONFIG_STATE_SUCCESS,
                deviceSn
            )
        }
    }

    /**
     * Forwards measurement events to onScaleDataListener, which connectAndMeasure sets before
     * connecting.
     */
    val scaleDataCallback: ScaleMeasureListener = object : ScaleMeasureListener {
        override fun onMeasureCompleted(bodyBaseModel: PPBodyBaseModel?, deviceModel: PPDeviceModel?) {
            onScaleDataListener?.onBodyBaseReceived(bodyBaseModel)
        }

        override fun onBodyBaseMeasured(bodyBaseModel: PPBodyBaseModel?, deviceModel: PPDeviceModel?) {
            onScaleDataListener?.onBodyBaseUpdated(bodyBaseModel)
        }

        override fun onBodyBaseFinal(bodyBaseModel: PPBodyBaseModel?, deviceModel: PPDeviceModel?) {

        }

        override fun onOverWeight() {
            onScaleDataListener?.onOverWeight()
        }

        override fun onImpedanceFatting() {
            onScaleDataListener?.onImpedanceFatting()
        }
    }

    /**
     * Forwards the battery level as-is; device info is first converted with
     * DeviceProtocolChecker.toDbDevice.
     */
    var deviceCallback: DeviceCallback = object : DeviceCallback {
        override fun onPowerRead(power: Int) {
            deviceInfoListener?.onPowerReceived(power)
        }

        override fun onDeviceInfoComplete(info: PPDeviceModel?) {
            val deviceInfo = DeviceProtocolChecker.toDbDevice(info)
            deviceInfoListener?.onDeviceInfoReceived(deviceInfo)
        }
    }

    /** The screens' names for the calls above. */
    fun startWeighing() = openWeighing()

    fun resumeWeighing() = openWeighing()

    fun pauseWeighing() = closeWeighing()

    fun stopScale() = closeWeighing()

    /**
     * Finish, pause and stop all put the scale into idle mode through closeWeighing.
     */
    fun finishMeasure() = closeWeighing()

    fun setDeviceInfoCallback(onDeviceInfoInterface: DeviceInfoListener) = readDeviceInfo(onDeviceInfoInterface)

    /**
     * Starts a battery read, not a device-info read; the power value arrives through
     * onPowerReceived.
     */
    fun addDeviceInfoCallback(onDeviceInfoInterface: DeviceInfoListener) = readBatteryPower(onDeviceInfoInterface)

    /**
     * Stores the listener and registers wifiConfigCallback for Wi-Fi list and status events.
     */
    fun registerWifiConfigListener(listener: WifiConfigListener?) = scanWifiList(listener)

    fun syncBodyFat(bodyFat: Int, sendResultCallBack: SendResultCallback?) = sendBodyFat(bodyFat, sendResultCallBack)

    fun setDeviceSetInfoListener(deviceSetInfoInterface: AckListener?) = registerDeviceSetInfoListener(deviceSetInfoInterface)
}
