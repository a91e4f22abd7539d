package unnamed

import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleSendState
import com.norveto.ppscale.vo.PPUserModel

/**
 * DefaultScaleController's manager of a connected Torre scale: each call sends its command through
 * DeviceManager2 and hands the callback to the place (DeviceManager2 or WeightDataManager) where
 * the scale's answer is parsed.
 */
class BleScanner private constructor() {
    companion object {
        /**
         * This is created eagerly and shared by all callers through getInstance.
         */
        private val instance = BleScanner()

        @JvmStatic
        fun getInstance(): BleScanner = instance
    }

    /**
     * These are looked up on each use instead of being kept from construction.
     */
    private val manager get() = DeviceManager2.getInstance()
    private val data get() = WeightDataManager.getInstance()

    /** Hears every user that a sync sets on the scale. */
    private var userListener: UserSyncCallback? = null
    private var sendResultCallback: SendResultCallback? = null
    private var sendStateListener: ((PPScaleSendState) -> Unit)? = null

    /** Mode and module-switch answers (55 FD .. and FD A0 frames). */
    fun registerDeviceModeChange(callback: DeviceSettingCallback) = data.setControlListener(callback)

    /**
     * The members the scale keeps go to [listener]: the state query (FB 01) tells whether it keeps its measuring user
     * (FB 02) or none (FB 01, its factory state). The Torre protocol names no member, so that user is reported without an id.
     */
    fun setUserInfoListener(listener: UserSyncCallback) {
        userListener = listener
        data.setWifiListener(object : WifiConfigCallback {
            // A null state counts as no member.
            override fun onWifiListStatus(state: Int?) = listener.onMembersLoaded(if (state == 1) listOf("") else emptyList())
        })
        // The listener is set before the query is sent so that the answer cannot arrive unheard.
        manager.queryDeviceState()
    }

    /** The scale's notice that it keeps new weighings (F2 03, a frame no parser takes) goes to [callback]. */
    fun registerHistoryNotice(callback: HistoryCallback2) {
        // Only frames whose hex starts with F203 reach the callback.
        manager.rawDataListener = RawDataListener { if (it.startsWith("F203")) callback.onHistoryNotice() }
    }

    /** The networks the scale sees (FB 00). */
    fun registerWifiStatus(callback: DeviceStatusCallback) = manager.queryWifiList(callback)

    /** The network the scale has joined (F5 00); the three names read the same answer. */
    fun bindModeChange(callback: DeviceStatusCallback) = manager.queryWifiInfo(callback)

    /**
     * This sends the same F5 00 query as bindModeChange.
     */
    fun listenModeChange(callback: DeviceStatusCallback) = manager.queryWifiInfo(callback)

    fun watchModeChange(callback: DeviceStatusCallback) = manager.queryWifiInfo(callback)

    fun readDeviceBattery(callback: DeviceSettingCallback) = manager.readBattery(callback)

    fun readDeviceInfo(callback: DeviceSettingCallback) = manager.readDeviceInfo(callback)

    /** Battery, then the device information service, then the backlight level (F3 00). */
    fun fetchDeviceInfo(callback: DeviceSettingCallback) {
        // The callback hears each of the three answers on its own.
        manager.readBattery(callback)
        manager.readDeviceInfo(callback)
        // The light listener is set before the read command so the F3 00 answer is heard.
        data.setLightListener(callback)
        manager.sendBytesToWriteChar(CommandBuilder.readLightCommand(), null)
    }

    /** Back to factory state (0D 00). */
    fun resetDevice(callback: DeviceSettingCallback) {
        // The listener is set before the reset is sent so the answer is heard.
        data.setControlListener(callback)
        manager.resetDevice()
    }

    /**
     * Type 2 asks the scale's state (FB 01): the callback hears 2 and 1 while the scale keeps the users a binding
     * put on it (FB 02), 2 and 0 in its factory state (FB 01). Any other type sets the body-fat measuring state:
     * the callback hears the type and 0 once the scale took it.
     */
    fun setDeviceMode(type: Int, mode: Int, callback: DeviceSettingCallback) {
        // Type 2 only queries the state, and mode is ignored.
        if (type == 2) {
            data.setWifiListener(object : WifiConfigCallback {
                // A null state is reported as 0, the factory state.
                override fun onWifiListStatus(state: Int?) = callback.onModeChanged(2, state ?: 0)
            })
            return manager.queryDeviceState()
        }
        // Only success is reported. A failed send leaves the callback silent.
        manager.setFatMeasureState(mode) { state ->
            if (state == PPScaleSendState.PP_SEND_SUCCESS) callback.onModeChanged(type, 0)
        }
    }

    /** Sets the backlight level (F3 01); the scale answers with the level it took (F3 00), as to a read. */
    fun setLight(light: Int, callback: DeviceSettingCallback) {
        // The listener is set before the command so the F3 00 answer is heard.
        data.setLightListener(callback)
        manager.sendBytesToWriteChar(CommandBuilder.setLightCommand(light), null)
    }

    /** Module 1 is the body-fat (impedance) measurement, any other the heart rate; on is state 0. */
    fun switchModuleOn(module: Int, callback: DeviceSettingCallback) = switchModule(module, 0, callback)

    fun switchModuleOff(module: Int, callback: DeviceSettingCallback) = switchModule(module, 1, callback)

    private fun switchModule(module: Int, state: Int, callback: DeviceSettingCallback) {
        if (module == 1) manager.controlImpedance(state, callback) else manager.controlHeartRate(state, callback)
    }

    /** The scale's FD A0 answer carries the body-fat and heart-rate states (WeightDataManager.handleControlData). */
    fun getMeasureBodyFatModuleSwitch(callback: DeviceSettingCallback) = manager.startMeasurement(callback)

    /**
     * Both switches arrive in the same FD A0 answer, so both calls start a measurement.
     */
    fun getMeasureHeartRateModuleSwitch(callback: DeviceSettingCallback) = getMeasureBodyFatModuleSwitch(callback)

    /** The Torre protocol has no command for a held baby's weight: the send is reported as failed. */
    fun sendWeightData(type: Int, step: Int, weightKg: Double, callback: SendResultCallback?) {
        AppLogger.info("BleScanner sendWeightData type:$type step:$step weight:$weightKg not in the Torre protocol")
        (callback ?: sendResultCallback)?.onResult(PPScaleSendState.PP_SEND_FAIL)
    }

    /** The scale fetches its firmware itself (EF 00); the DFU listener hears that upgrade. */
    fun startDfu(filePath: String?, listener: DfuListener) {
        AppLogger.info("BleScanner startDfu $filePath")
        manager.startUserOTA(object : BaseOtaCallback() {
            override fun onOtaStart() {
                // Prepared and start are reported together when the scale starts.
                listener.onDfuPrepared()
                listener.onDfuStart()
            }

            override fun onOtaEnd() {
                // Intermediate progress is not passed on. 100 marks the end just before success.
                listener.onDfuProgress(100)
                listener.onDfuSuccess()
            }

            // The scale's failure code reaches the listener as text.
            override fun onOtaFailed(code: Int) = listener.onDfuError(code.toString())
        })
    }

    fun startDfuWithVersion(filePath: String?, version: String, listener: DfuListener) {
        AppLogger.info("BleScanner startDfu version:$version")
        // The version is only logged, because the scale fetches the firmware itself.
        startDfu(filePath, listener)
    }

    fun startUserOTA(callback: BaseOtaCallback) = manager.startUserOTA(callback)

    /** Drops a running transfer: its parsing state and its listeners. */
    fun cancelOperation() {
        // Only app-side state is cleared, and nothing is sent to the scale.
        data.reset()
        data.setOtaStateListener(null)
        data.setProductKeyAndProgressListener(null, null)
    }

    /** Unbinding: the scale forgets its records, unit and network (0D 00); skipped when not connected. */
    fun clearData(listener: ClearDataListener) {
        val mac = manager.device?.deviceMac
        // Connected means status 2. No device or no client also counts as skipped.
        if (mac == null || ScaleSdk.sdk?.getConnectStatus(mac) != 2) return listener.onClearSkipped()
        manager.resetDevice()
        // Success is reported once the reset command is handed over, not when the scale answers.
        listener.onClearSuccess()
    }

    fun registerScaleData(listener: ScaleMeasureListener) = data.setMeasureListener(listener)

    /** Set after registerScaleData: hears at once whether the scale's data flow started (the link is up). */
    fun setSendResultCallBack(callback: SendResultCallback?) {
        sendResultCallback = callback
        val mac = manager.device?.deviceMac
        // This answers at once from the link state without sending any command.
        callback?.onResult(if (mac != null && ScaleSdk.sdk?.getConnectStatus(mac) == 2) PPScaleSendState.PP_SEND_SUCCESS else PPScaleSendState.PP_SEND_FAIL)
    }

    fun setScaleSendStateListener(listener: (PPScaleSendState) -> Unit) {
        sendStateListener = listener
    }

    /** Start measurement (FD A0): the scale answers with its module switches and sends its readings once stepped on. */
    fun startMeasure() = manager.startMeasurement(data.eventListener)

    /** Back to idle (FD 3B); the send state goes to the listener set last. */
    fun stopMeasure() = manager.setFatMeasureState(0) { state -> state?.let { sendStateListener?.invoke(it) } }

    /** The server's domain, then the network's name and password; F7 00 or F8 00 answers. */
    fun configWifi(domain: String, ssid: String, password: String, callback: DeviceStatusCallback) {
        // The domain goes first and the network second, and both report to the same callback.
        manager.setServerDomainSilently(domain, callback)
        manager.configWifi(ssid, password, callback)
    }

    /** The scale keeps the measuring user (FD 37): the user counts as added once the scale took it. */
    fun syncUserInfo(userModel: PPUserModel, callback: UserSyncCallback) {
        // Started is reported before the send.
        callback.onSyncStarted()
        manager.setUserInfo(userModel) { state ->
            if (state == PPScaleSendState.PP_SEND_SUCCESS) {
                // The setUserInfoListener listener hears the added user before the caller's
                // callback does.
                userListener?.onUserAdded(userModel)
                callback.onUserAdded(userModel)
            } else {
                // Any state other than success, including no connection, counts as cancelled.
                callback.onSyncCancelled()
            }
        }
    }

    /**
     * confirmCurrentUser, addUserInfo and syncUserInfo all send the same FD 37 user.
     */
    fun confirmCurrentUser(userModel: PPUserModel, callback: UserSyncCallback) = syncUserInfo(userModel, callback)

    fun addUserInfo(userModel: PPUserModel, callback: UserSyncCallback) = syncUserInfo(userModel, callback)

    /** The scale keeps no user list, only the measuring user: there is nothing on it to remove. */
    fun deleteUser(userModel: PPUserModel, callback: UserSyncCallback) = callback.onUserRemoved(userModel)

    fun syncDeviceLog(logFilePath: String, listener: DeviceLogInterface) = manager.readDeviceLog(logFilePath, listener)

    fun stopScan() {
        ScaleSdk.sdk?.stopSearch()
    }

    /**
     * This uses the phone clock at the moment of the call.
     */
    fun syncTime(callback: SendResultCallback?) = manager.syncTime(System.currentTimeMillis(), callback)

    fun syncUnit(unitType: PPUnitType?, callback: SendResultCallback?) = manager.setUnit(unitType, callback)

    /**
     * The records the scale keeps (F2 00), user's and guest's alike; once they are in, the scale erases them (F2 02),
     * as the other history path (HistoryCallbackAdapter) does, so the guest sync after the user's gets no second copy.
     */
    fun syncTouristHistoryData(callback: HistoryCallback2) = manager.syncHistory(erasing(callback))

    /**
     * userModel does not select the records, so this reads the same records as the guest sync.
     */
    fun syncUserHistoryData(userModel: PPUserModel, callback: HistoryCallback2) = manager.syncHistory(erasing(callback))

    private fun erasing(callback: HistoryCallback2) = object : HistoryCallback2() {
        override fun onHistoryData(bodyBaseModel: PPBodyBaseModel, dateTime: String?) = callback.onHistoryData(bodyBaseModel, dateTime)

        override fun onHistoryEnd(deviceModel: PPDeviceModel?) {
            // The erase is sent before the callback hears the end, and only when the sync ends.
            manager.sendBytesToWriteChar(CommandBuilder.deleteHistoryCommand(), null)
            callback.onHistoryEnd(deviceModel)
        }

        // A failed sync erases nothing, so the records can be fetched again.
        override fun onHistoryFail() = callback.onHistoryFail()
    }
}
