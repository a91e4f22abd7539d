/*
 * Drives one BLE scale through the DeviceManager2 singleton: nearly every method forwards a
 * command and its callback to that manager, whose BLE client is taken from ScaleSdk.sdk when the
 * helper is built. Connecting runs in order: connectDevice hands the state listener to the
 * manager, the base class connects, and onConnectResponse gives the manager the device model and
 * GATT profile. Because the manager is a shared singleton, commands go to whichever device it was
 * last given. Measurement listeners go to WeightDataManager instead. Keep-alive timing comes from
 * KeepAliveManager, which calls keepAliveCallback.
 */
package unnamed

import com.dornenex.bluetooth.library.model.BleGattProfile
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.business.state.PPBleWorkState
import com.norveto.ppscale.vo.PPDeviceModel

class DeviceHelper2 : BaseBleDevice() {
    /**
     * The client is set in the constructor, so the manager has it before any connect or command
     * call.
     */
    init {
        DeviceManager2.getInstance()
            .setBleClient(ScaleSdk.sdk)
    }

    /**
     * Called by KeepAliveManager once startKeepAlive registers it; each call sends a keep-alive
     * through the manager.
     */
    var keepAliveCallback: KeepAliveManager.KeepAliveCallback = KeepAliveManager.KeepAliveCallback {
        Logger.e("${getTag()} RunCallBack keepAlive")
        DeviceManager2.getInstance().keepAlive()
    }

    override fun connectDevice(deviceModel: PPDeviceModel, bleStateListener: BleStateListener?) {
        // The manager gets the listener before the base class starts connecting, so it can report
        // states for this connection.
        DeviceManager2.getInstance().setConnectListener(bleStateListener)
        super.connectDevice(deviceModel, bleStateListener)
    }

    override fun onConnectResponse(code: Int, profile: BleGattProfile?) {
        Logger.log(getTag() + " connect device onResponse code:" + code + " deviceMac:" + getDeviceModel()?.deviceMac)
        // Only code 0 counts as success; any other code reports ConnectFailed with the current
        // model and binds no profile.
        if (code == 0) {
            DeviceManager2.getInstance().setDevice(getDeviceModel())
            // The device model is set first, so the manager already knows the device when the
            // profile is bound to it.
            GattProfileHelper.bindProfile(profile, DeviceManager2.getInstance())
        } else {
            getBleStateListener()?.onWorkStateChanged(PPBleWorkState.PPBleWorkStateConnectFailed, getDeviceModel())
        }
    }

    fun configWifi(
        ssid: String,
        password: String?,
        configListener: WifiConfigCallback?
    ) {
        DeviceManager2.getInstance().configWifi(ssid, password, configListener)
    }

    fun controlHeartRate(state: Int, listener: ScaleEventListener?) {
        DeviceManager2.getInstance().controlHeartRate(state, listener)
    }

    fun controlImpedance(state: Int, listener: ScaleEventListener?) {
        DeviceManager2.getInstance().controlImpedance(state, listener)
    }

    fun setBleSendListener(sendResultCallBack: SendResultCallback?) {
        DeviceManager2.getInstance().queryVersion(sendResultCallBack)
    }

    fun disconnect(sendResultCallBack: SendResultCallback?) {
        super.disconnect()
    }

    fun startMeasuring() {
        // Sends 1 with no callback, so the caller never learns the result; setIdleMode sends the
        // same command with 0.
        DeviceManager2.getInstance().setFatMeasureState(1, null)
    }

    fun resetDevice() {
        DeviceManager2.getInstance().resetDevice()
    }

    fun syncData() {
        DeviceManager2.getInstance().queryDeviceState()
    }

    fun setModeChangeListener(listener: ScaleEventListener?) {
        DeviceManager2.getInstance().startMeasurement(listener)
    }

    fun syncHistory(listener: HistoryCallback2) {
        DeviceManager2.getInstance().syncHistory(listener)
    }

    fun removeModeChangeListenerCallback(listener: ScaleEventListener?) {
        DeviceManager2.getInstance().stopMeasurement(listener)
    }

    fun queryWifiInfo(listener: WifiConfigCallback?) {
        DeviceManager2.getInstance().queryWifiInfo(listener)
    }

    fun setWifiStatusListener(listener: WifiConfigCallback) {
        DeviceManager2.getInstance().queryWifiList(listener)
    }

    fun readBattery(listener: DeviceCallback) {
        DeviceManager2.getInstance().readBattery(listener)
    }

    fun readDeviceInfo(listener: DeviceCallback?) {
        DeviceManager2.getInstance().readDeviceInfo(listener)
    }

    fun addDataChangeListener(dataChangeListener: ScaleMeasureListener) {
        // Measurement data is routed through WeightDataManager, not DeviceManager2.
        WeightDataManager.getInstance().setMeasureListener(dataChangeListener)
    }

    fun setDeviceSetInfoListener(onSetInfoInterface: AckListener?) {
        DeviceManager2.getInstance().startSync(onSetInfoInterface)
    }

    fun setSendListener(bleSendListener: SendResultCallback?) {
        DeviceManager2.getInstance().queryVersion(bleSendListener)
    }

    /**
     * 配置服务器信息
     *
     * @param serverDomain
     * @param sendResultCallBack
     */
    fun configServerDomain(serverDomain: String, sendResultCallBack: WifiConfigCallback?) {
        DeviceManager2.getInstance().setServerDomain(serverDomain, sendResultCallBack)
    }

    /**
     * 配置服务器IP信息
     *
     * @param serverIP
     * @param sendResultCallBack
     */
    fun configServerIp(serverIP: String?, sendResultCallBack: WifiConfigCallback?) {
        // The IP goes to the manager's silent domain setter, not to setServerDomain.
        DeviceManager2.getInstance().setServerDomainSilently(serverIP, sendResultCallBack)
    }

    fun setInfoListener(onSetInfoInterface: AckListener?) {
        DeviceManager2.getInstance().startSync(onSetInfoInterface)
    }

    fun setIdleMode() {
        DeviceManager2.getInstance().setFatMeasureState(0, null)
    }

    fun startKeepAlive() {
        Logger.log(getTag() + " startKeepAlive")
        // Starts the timer and then registers keepAliveCallback on the shared KeepAliveManager.
        KeepAliveManager.getInstance().start()
        KeepAliveManager.getInstance().setCallback(keepAliveCallback)
    }

    fun stopKeepAlive() {
        Logger.log(getTag() + " stopKeepAlive")
        // Only the timer is stopped; the registered callback is left in place.
        KeepAliveManager.getInstance().stop()
    }

    fun sendBodyFat(bodyFat: Int, sendResultCallBack: SendResultCallback?) {
        DeviceManager2.getInstance().syncBodyFat(bodyFat, sendResultCallBack)
    }

    fun uploadDeviceLog(
        logFilePath: String?,
        deviceLogInterface: DeviceLogInterface?
    ) {
        DeviceManager2.getInstance().readDeviceLog(logFilePath, deviceLogInterface)
    }

    fun syncTime(sendResultCallBack: SendResultCallback?) {
        // Sends the phone's current time as epoch milliseconds, read at the moment of the call.
        DeviceManager2.getInstance().syncTime(System.currentTimeMillis(), sendResultCallBack)
    }

    fun setUnit(userUnit: PPUnitType?, sendResultCallBack: SendResultCallback?) {
        DeviceManager2.getInstance().setUnit(userUnit, sendResultCallBack)
    }

    /** Erases the records the scale keeps (F2 02), once they have been synced. */
    fun deleteHistory(sendResultCallBack: SendResultCallback?) {
        DeviceManager2.getInstance().sendBytesToWriteChar(CommandBuilder.deleteHistoryCommand(), sendResultCallBack)
    }

    /** Searches until stopScan; when this helper's scale advertises again, connects to it. */
    fun startScan() {
        // With no device model there is no MAC to match, so no search is started.
        val model = getDeviceModel() ?: return
        // The MAC is compared by exact, case-sensitive string equality: "AA:BB" advertised against
        // a stored "aa:bb" never matches, and the search goes on.
        ScaleSdk.sdk?.search(0L, { mac, _, _, _ ->
            if (mac == model.deviceMac) {
                // Stopping first keeps later advertisements of the same scale from starting more
                // connect attempts.
                stopScan()
                connectDevice(model, getBleStateListener())
            }
        })
    }

    fun stopScan() {
        ScaleSdk.sdk?.stopSearch()
    }

    fun startUserOTA(onOTAStateListener: BaseOtaCallback) {
        DeviceManager2.getInstance().startUserOTA(onOTAStateListener)
    }
}
