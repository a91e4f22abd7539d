/*
 * Acts as one shared front for a single body-fat scale controller, held in peripheral. It turns
 * app requests such as connecting, syncing users, reading history, Wi-Fi setup, mode switches and
 * firmware updates into calls on the controller's bluetoothManager. Most requests first store the
 * caller's listener in one of the shared listener fields. They then hand the manager a callback
 * built by CallbackFactory from this object, so each field holds only the most recent caller's
 * listener. OTA requests instead wrap the caller's ActionHandler in one of two private adapters.
 * Every device call is null-safe, so with no controller or manager the request does nothing and no
 * listener is called from here.
 */
package unnamed

import com.dornenex.network.gson.GsonFactory
import com.dornenex.toolsutils.log.LogUtils
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.DeviceHistoryData
import com.dornenex.xin.db.bean.UserInfo
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleSendState
import com.norveto.ppscale.vo.PPUserModel

/**
 * As a Kotlin object there is one instance and one set of listener fields for every caller, so two
 * callers using the same field overwrite each other's listener.
 */
object ScaleDeviceManager2 {
    /**
     * Returns the object itself, for callers written against an instance accessor.
     */
    val instance: ScaleDeviceManager2
        get() = this

    // 历史数据回调
    var historyDataListener: HistoryCallback? = null

    // 设备监听回调
    var modeChangeListener: DeviceListener? = null

    // 体重回调
    var scaleDataListener: ScaleCallback? = null

    // 同步用户进度回调
    var syncUserInfoListener: SyncProgressListener? = null

    // 设备信息回调
    var deviceInfoListener: DeviceInfoListener? = null

    // 删除用户回调
    var deleteUserInfoListener: DeleteUserInfoListener? = null

    // wifi配置回调
    var wifiStatusListener: WifiConfigListener? = null

    // 设备开关模式回调
    var modeSwitchListener: DeviceModeSwitchListener? = null

    // 当前同步用户下标
    var userIndex = 0

    /**
     * Emptied at the start of syncTouristHistory; no code in this object adds entries to it.
     */
    var touristHistoryData = mutableListOf<DeviceHistoryData>()

    /**
     * Emptied at the start of syncUserHistoryData; no code in this object adds entries to it.
     */
    var bodyFatData = mutableListOf<BodyFat>()


    /**
     * Created in init and reached only through safe calls, so a null value turns every device
     * request into a no-op.
     */
    var peripheral: DefaultScaleController? = null

    /**
     * Runs once, when the object is first used; peripheral is still null at that point, so the
     * controller is always created here.
     */
    init {
        this.peripheral ?: run {
            this.peripheral =
                DefaultScaleController()
        }
    }

    /**
     * Maps firmware DFU events onto the caller's ActionHandler: prepared goes to onStart, progress
     * values to onResult, success to onStop and an error to onProgress(0). SDK debug output is
     * switched off when the transfer starts and back on after success or an error, so it stays off
     * while the transfer runs. onDfuInfo is ignored.
     */
    private class DfuCallbackAdapter(private val otaListener: ActionHandler?) : DfuListener {
        override fun onDfuProgress(progress: Int) {
            otaListener?.onResult(progress)
        }

        override fun onDfuStart() {
            AppLogger.info("PPBlutoothPeripheralTorreInstance startDFU onDfuStart")
            ScaleSdk.instance.setDebug(false)
        }

        override fun onDfuError(errorType: String?) {
            ScaleSdk.instance.setDebug(true)
            otaListener?.onProgress(0)
        }

        override fun onDfuInfo(outInfo: String?) = Unit

        override fun onDfuSuccess() {
            otaListener?.onStop()
            ScaleSdk.instance.setDebug(true)
        }

        override fun onDfuPrepared() {
            otaListener?.onStart()
        }
    }




    ///
    /// 注册测量结果模式监听
    ///
    /// - parameter deviceModeChangeInterface: 设备测量模式监听
    ///
    fun registerModeChangeListener(deviceModeChangeInterface: DeviceListener?) {
        // Overwrites any listener left by another mode call; unlike bind, listen and watch, this
        // registers a device-setting callback rather than a device-status one.
        this.modeChangeListener = deviceModeChangeInterface
        peripheral?.bluetoothManager?.registerDeviceModeChange(CallbackFactory.deviceSettingCallback(this))
    }


    //用户列表 key
    fun buildUserListKey(userInfos: List<UserInfo>?): String {
        // Gson writes a null list as the text null, while an empty list gives [], so the two
        // produce different keys.
        var userInfoStr = GsonFactory.getSingletonGson().toJson(userInfos)
        // The MAC is appended so the same users on two scales give two keys; with no controller or
        // device model, the string template appends the text null instead.
        val userListKey = userInfoStr + peripheral?.getDeviceModel()?.deviceMac
        AppLogger.info("读取用户列表：$userListKey")
        return userListKey
    }

    ///
    /// 用户信息回调
    ///
    /// - parameter userInfoInterface: 用户信息监听回调
    ///
    fun setUserInfoListener(userInfoInterface: UserSyncCallback) {
        // Passed straight to the manager; no field here keeps this listener.
        peripheral?.bluetoothManager?.setUserInfoListener(userInfoInterface)
    }

    ///
    /// 监听wifi状态回调
    ///
    /// - parameter onDeviceWifiStatusInterface: wifi状态监听
    ///
    fun configureWifiStatusListener(onDeviceWifiStatusInterface: WifiConfigListener) {
        // Shares wifiStatusListener with configureDeviceWifi; whichever of the two runs last
        // leaves its listener in the field.
        this.wifiStatusListener = onDeviceWifiStatusInterface
        peripheral?.bluetoothManager?.registerWifiStatus(CallbackFactory.deviceStatusCallback(this))
    }

    ///
    /// 监听测量结果模式
    ///
    /// - parameter deviceModeChangeInterface: 设备模式监听
    ///
    fun bindModeChangeListener(deviceModeChangeInterface: DeviceListener?) {
        // bindModeChangeListener, listenModeChange and watchModeChange differ only in which
        // manager method receives the status callback.
        this.modeChangeListener = deviceModeChangeInterface
        peripheral?.bluetoothManager?.bindModeChange(CallbackFactory.deviceStatusCallback(this))
    }

    ///
    /// 监听测量结果模式
    ///
    /// - parameter deviceModeChangeInterface: 设备模式监听
    ///
    fun listenModeChange(deviceModeChangeInterface: DeviceListener) {
        this.modeChangeListener = deviceModeChangeInterface
        peripheral?.bluetoothManager?.listenModeChange(CallbackFactory.deviceStatusCallback(this))
    }

    /**
     * Accepts null, and a null listener clears modeChangeListener before the watch is registered.
     */
    fun watchModeChange(deviceModeChangeInterface: DeviceListener?) {
        this.modeChangeListener = deviceModeChangeInterface
        peripheral?.bluetoothManager?.watchModeChange(CallbackFactory.deviceStatusCallback(this))
    }

    ///
    /// 系统OTA回调
    ///
    /// - parameter otaListener: OTA升级监听
    ///
    private fun createDfuListener(otaListener: ActionHandler?): DfuListener {
        // A new adapter is built on each call, so each OTA run holds its own listener.
        return DfuCallbackAdapter(otaListener)
    }

    ///
    /// 读取设备电量
    ///
    /// - parameter deviceInfoInterface: 设备监听电量回调
    ///
    fun requestDeviceBattery(deviceInfoInterface: DeviceInfoListener) {
        // requestDeviceBattery, requestDeviceInfo and fetchDeviceInfo share deviceInfoListener, so
        // overlapping reads leave only the last listener stored.
        this.deviceInfoListener = deviceInfoInterface
        this.logMessage("readDeviceBattery")
        peripheral?.bluetoothManager?.readDeviceBattery(CallbackFactory.deviceSettingCallback(this))
    }

    ///
    /// 读取设备信息
    ///
    /// - parameter deviceInfoInterface: 设备监听信息回调
    ///
    fun requestDeviceInfo(deviceInfoInterface: DeviceInfoListener) {
        this.logMessage("readDeviceInfo")
        this.deviceInfoListener = deviceInfoInterface
        peripheral?.bluetoothManager?.readDeviceInfo(CallbackFactory.deviceSettingCallback(this))
    }

    ///
    /// 设备重置
    ///
    /// - parameter deviceModeChangeInterface: 设备模式变化监听
    ///
    fun resetDevice(deviceModeChangeInterface: DeviceListener) {
        this.modeChangeListener = deviceModeChangeInterface
        this.logMessage("resetDevice")
        // Uses a device-control callback, like setLight and fetchDeviceInfo, rather than a
        // device-setting one.
        peripheral?.bluetoothManager?.resetDevice(CallbackFactory.deviceControlCallback(this))
    }

    ///
    /// 设置设备模式
    ///
    /// - parameter deviceMode:                设备模式
    /// - parameter deviceModeChangeInterface: 设备模式监听
    ///
    fun setDeviceMode(deviceMode: Int, deviceModeChangeInterface: DeviceListener) {
        this.modeChangeListener = deviceModeChangeInterface
        // The first argument is fixed at 1 and the caller's mode goes second; setDefaultDeviceMode
        // uses the same call with 2 and 0.
        peripheral?.bluetoothManager?.setDeviceMode(1, deviceMode, CallbackFactory.deviceSettingCallback(this))
    }

    ///
    /// 设备背光设置
    ///
    /// - parameter light: 亮度值
    ///
    fun setLight(light: Int) {
        this.logMessage("setLight light:${light}")
        // No listener field is set for this request.
        peripheral?.bluetoothManager?.setLight(light, CallbackFactory.deviceControlCallback(this))
    }

    ///
    /// 设置设备功能开关模块
    ///
    /// - parameter openModuleCode:             开启模块
    /// - parameter onSetDeviceModeSwitchListener: 设备开启模块回调
    ///
    fun switchModuleOn(openModuleCode: Int, onSetDeviceModeSwitchListener: DeviceModeSwitchListener) {
        // switchModuleOn, switchModuleOff and both module-switch getters share modeSwitchListener,
        // so the last caller's listener is the one stored.
        this.modeSwitchListener = onSetDeviceModeSwitchListener
        peripheral?.bluetoothManager?.switchModuleOn(openModuleCode, CallbackFactory.deviceSettingCallback(this))
    }

    ///
    /// 设置设备功能关闭模块
    ///
    /// - parameter closeModuleCode:            关闭模块
    /// - parameter onSetDeviceModeSwitchListener: 设备关闭模块回调
    ///
    fun switchModuleOff(closeModuleCode: Int, onSetDeviceModeSwitchListener: DeviceModeSwitchListener) {
        this.modeSwitchListener = onSetDeviceModeSwitchListener
        peripheral?.bluetoothManager?.switchModuleOff(closeModuleCode, CallbackFactory.deviceSettingCallback(this))
    }

    ///
    /// 将体重数据衡量结果发送给设备
    ///
    /// - parameter stepCount:          步数
    /// - parameter weightKg:           体重(单位千克)
    /// - parameter sendResultCallBack: 数据发送回调
    ///
    fun sendStepData(
        stepCount: Int,
        weightKg: Double,
        sendResultCallBack: SendResultCallback?,
    ) {
        // Uses the same manager call as sendDefaultWeight, with 0 as the first argument where that
        // method passes 1; the send callback goes straight to the manager and is not stored.
        peripheral?.bluetoothManager?.sendWeightData(0, stepCount, weightKg, sendResultCallBack)
    }

    ///
    /// 连接设备
    ///
    /// - parameter deviceModel:                  设备信息
    /// - parameter onScaleConnectStatusListener: 设备连接状态监听回调
    ///
    fun connectDevice(
        deviceModel: PPDeviceModel,
        onScaleConnectStatusListener: ScaleConnectListener?
    ) {
        // The status listener is set on DeviceManager before connecting, and the connect call
        // receives DeviceManager's BLE listener rather than a callback built from this object.
        DeviceManager.setOnScaleConnectStatusListener(onScaleConnectStatusListener)
        peripheral?.connectDevice(deviceModel, DeviceManager.getBleListener())
    }

    fun startOta(dfuFilePath: String?, version: String, firmwareVersion: String, otaListener: ActionHandler?) {
        // Any version text containing 999 takes the plain DFU path; for example 1.999.2 calls
        // startDfu, while 2.0.1 calls startDfuWithVersion with firmwareVersion. dfuFilePath is
        // passed on as given, null included.
        if (version.contains("999")) {
            peripheral?.bluetoothManager?.startDfu(dfuFilePath, createDfuListener(otaListener))
        } else {
            peripheral?.bluetoothManager?.startDfuWithVersion(dfuFilePath, firmwareVersion, createDfuListener(otaListener))
        }
    }

    /**
     * Installed by stopMeasurement as the send-state listener; it discards every state.
     */
    fun onScaleSendState(scaleSendState: PPScaleSendState) {
        // 忽略发送状态
    }


    fun logMessage(msg: String) {
        // Empty messages are dropped; every other message gets the same fixed prefix.
        if (msg.isNotEmpty()) {
            AppLogger.info("msg:PPBlutoothPeripheralTorreInstance $msg")
        }
    }

    fun cancelOperation() {
        // Only forwards the cancel; no listener field is cleared.
        peripheral?.bluetoothManager?.cancelOperation()
    }

    ///
    /// 设置设备为默认体脂称测量结果模式
    ///
    /// - parameter deviceModeChangeInterface: 设备模式变化监听回调
    ///
    fun setDefaultDeviceMode(deviceModeChangeInterface: DeviceListener) {
        this.modeChangeListener = deviceModeChangeInterface
        // The same request as setDeviceMode, with fixed arguments 2 and 0 in place of 1 and the
        // caller's mode.
        peripheral?.bluetoothManager?.setDeviceMode(2, 0, CallbackFactory.deviceSettingCallback(this))
    }


    /**
     * Maps user OTA events onto ActionHandler: start goes to onStart, progress to onResult, state
     * codes to onProgress, and both success and stop to onStop, so the handler gets the same call
     * for either.
     */
    private class UserOtaCallbackAdapter(private val otaListener: ActionHandler?) : BaseOtaCallback() {
        override fun onUserOtaState(otaState: Int) {
            otaListener?.onProgress(otaState)
        }

        override fun onUserOtaProgress(progress: Int) {
            otaListener?.onResult(progress)
        }

        /**
         * A stop is forwarded as onStop, and a failure as onProgress(0), matching how
         * DfuCallbackAdapter reports a DFU error.
         */
        override fun onUserOtaStopped() {
            otaListener?.onStop()
        }

        override fun onUserOtaFailed() {
            otaListener?.onProgress(0)
        }

        override fun onUserOtaSuccess() {
            otaListener?.onStop()
        }

        override fun onUserOtaStart() {
            otaListener?.onStart()
        }
    }

    ///
    /// 开始测量数据
    ///
    /// - parameter onScaleDataListener:       设备测量实时体重数据监听
    /// - parameter sendResultCallBack:        测量完成数据发送设备结果回调
    ///
    fun startScaleData(
        onScaleDataListener: ScaleCallback?,
        sendResultCallBack: SendResultCallback?
    ) {
        // The listener is stored before the data callback is registered; the send-result callback
        // is handed to the manager without being kept here.
        this.scaleDataListener = onScaleDataListener
        peripheral?.bluetoothManager?.registerScaleData(CallbackFactory.scaleDataCallback(this))

        peripheral?.bluetoothManager?.setSendResultCallBack(sendResultCallBack)
    }

    fun isUserInfoChanged(): Boolean {
        //获取数据库中本地储存的用户信息
        val userInfos = UserInfoRepository.getInstance().getUsersNotType2(AppSettings.instance.accountId)
        LogUtils.w(*arrayOf("检查用户是否一样：" + GsonFactory.getSingletonGson().toJson(userInfos)))
        //md5 编码本地数据库已存储的用户
        val md5Encoder = Md5Hasher.md5Hex(buildUserListKey(userInfos))
        //获取该设备已保存的用户信息编码
        val spMd5Encoder = SpMd5Encoder.getInstance().getUserMd5(peripheral?.getDeviceModel()?.deviceMac)
        AppLogger.info("user md5 md5Encoder 新的 = $md5Encoder")
        AppLogger.info("user md5 spMd5Encoder 取出= $spMd5Encoder")
        // True whenever the two hashes differ, so any change to a user field that Gson serializes
        // changes the key and counts as changed.
        return md5Encoder != spMd5Encoder
    }

    ///
    /// 用户OTA升级
    ///
    /// - parameter otaListener: OTA升级监听
    ///
    fun startUserOtaUpdate(otaListener: ActionHandler?) {
        // Each call wraps the listener in a new UserOtaCallbackAdapter.
        peripheral?.bluetoothManager?.startUserOTA(UserOtaCallbackAdapter(otaListener))
    }

    ///
    /// 设备解绑、清除缓存数据
    ///
    /// - parameter ppClearDataInterface: 解绑、清除缓存监听
    ///
    fun clearData(ppClearDataInterface: ClearDataListener) {
        // The listener goes straight to the manager and is not stored here.
        peripheral?.bluetoothManager?.clearData(ppClearDataInterface)
    }

    ///
    /// 根据蓝牙地址连接设备
    ///
    /// - parameter address:                      蓝牙地址
    /// - parameter onScaleConnectStatusListener: 设备连接状态监听回调
    ///
    fun connectByAddress(
        address: String, onScaleConnectStatusListener: ScaleConnectListener?
    ) {
        DeviceManager.setOnScaleConnectStatusListener(onScaleConnectStatusListener)
        // Same wiring as connectDevice, keyed by a Bluetooth address instead of a device model.
        peripheral?.connectByAddress(address, DeviceManager.getBleListener())
    }

    ///
    /// 配网
    ///
    /// - parameter domainName:                配网域名
    /// - parameter ssid:                      Wi-Fi名称
    /// - parameter password:                  Wi-Fi密码
    /// - parameter onDeviceWifiStatusInterface: Wi-Fi状态监听
    ///
    fun configureDeviceWifi(
        domainName: String,
        ssid: String,
        password: String,
        onDeviceWifiStatusInterface: WifiConfigListener
    ) {
        // Stored in the field shared with configureWifiStatusListener before the domain, SSID and
        // password are sent.
        this.wifiStatusListener = onDeviceWifiStatusInterface
        peripheral?.bluetoothManager?.configWifi(domainName, ssid, password, CallbackFactory.deviceStatusCallback(this))
    }

    ///
    /// 开始同步多个用户信息
    ///
    /// - parameter onSyncUserInfoInterface: 同步用户数据进度回调
    ///
    fun startSyncUserInfo(onSyncUserInfoInterface: SyncProgressListener) {
        syncUserInfoListener = onSyncUserInfoInterface
        // Index 0 marks a list sync; syncUserInfo sets -1 for a single-user sync.
        userIndex = 0
        val userInfos = UserInfoRepository.getInstance().getUsersNotType2(AppSettings.instance.accountId)
        // With a null or empty list nothing is sent and the progress listener is not called,
        // though the log line below still runs.
        if (!userInfos.isNullOrEmpty()) {
            val userInfo = userInfos[userIndex]
            val userModel = BodyFatConverter.userInfoToPPUserModel(userInfo)
            // Progress is reported before sending; for three users the call is
            // onItemProgress(first user, 3, 0). Only the user at index 0 is sent from this method.
            this@ScaleDeviceManager2.syncUserInfoListener?.onItemProgress(userInfo, userInfos.size, userIndex)
            peripheral?.bluetoothManager?.syncUserInfo(userModel, CallbackFactory.userInfoCallback(this))
        }
        this.logMessage("startSyncUserInfo userModels:${userInfos}")
    }

    fun confirmCurrentUser(userModel: UserInfo, onSyncUserInfoInterface: SyncProgressListener) {
        // Stores the listener in the field the sync methods share, and converts the UserInfo with
        // the same converter they use.
        syncUserInfoListener = onSyncUserInfoInterface
        logMessage("confirmCurrentUser userName:${userModel.getUserName()}")
        peripheral?.bluetoothManager?.confirmCurrentUser(BodyFatConverter.userInfoToPPUserModel(userModel), CallbackFactory.userInfoCallback(this))
    }


    fun startMeasure() {
        // Turns SDK debug output on before starting, which also undoes the off state a DFU start
        // leaves.
        ScaleSdk.instance.setDebug(true)
        peripheral?.bluetoothManager?.startMeasure()
    }

    ///
    /// 读取体脂测量功能开关
    ///
    /// - parameter onSetDeviceModeSwitchListener: 读取体脂模块设置开关结果回调
    ///
    fun getMeasureBodyFatModuleSwitch(onSetDeviceModeSwitchListener: DeviceModeSwitchListener) {
        this.modeSwitchListener = onSetDeviceModeSwitchListener
        peripheral?.bluetoothManager?.getMeasureBodyFatModuleSwitch(CallbackFactory.deviceSettingCallback(this))
    }

    ///
    /// 读取心率测量功能开关
    ///
    /// - parameter onSetDeviceModeSwitchListener: 读取心率模块设置开关结果回调
    ///
    fun getMeasureHeartRateModuleSwitch(onSetDeviceModeSwitchListener: DeviceModeSwitchListener) {
        this.modeSwitchListener = onSetDeviceModeSwitchListener
        peripheral?.bluetoothManager?.getMeasureHeartRateModuleSwitch(CallbackFactory.deviceSettingCallback(this))
    }

    ///
    /// 删除用户
    ///
    /// - parameter accountId:                用户ID
    /// - parameter onDeleteUserInfoInterface: 删除用户结果监听
    ///
    fun deleteUser(accountId: String, onDeleteUserInfoInterface: DeleteUserInfoListener) {
        this.deleteUserInfoListener = onDeleteUserInfoInterface
        // The model is built from null, and then only userID is set, to the given account id.
        val userModel = BodyFatConverter.userInfoToPPUserModel(null)
        userModel.userID = accountId
        peripheral?.bluetoothManager?.deleteUser(userModel, CallbackFactory.userInfoCallback(this))
    }

    ///
    /// 停止测量
    ///
    fun stopMeasurement() {
        this.logMessage("stopMeasure")
        peripheral?.bluetoothManager?.stopMeasure()
        // Installed after stopMeasure; the lambda routes every state to onScaleSendState, which
        // ignores it.
        peripheral?.bluetoothManager?.setScaleSendStateListener { p0: PPScaleSendState ->
            onScaleSendState(p0)
        }
    }

    ///
    /// 添加用户
    ///
    /// - parameter userModel:         用户数据
    /// - parameter userInfoInterface: 添加用户结果监听
    ///
    fun addUserInfo(userModel: PPUserModel, userInfoInterface: UserSyncCallback) {
        // Takes an already-built PPUserModel and passes it on, where the sync methods convert a
        // UserInfo first.
        peripheral?.bluetoothManager?.addUserInfo(userModel, userInfoInterface)
    }

    ///
    /// 释放设备
    ///
    fun releaseDevice() {
        // Calls disconnect, while disconnectPeripheral calls the separate disconnectImmediately.
        peripheral?.disconnect()
    }

    ///
    /// 立即断开连接设备
    ///
    fun disconnectPeripheral() {
        peripheral?.disconnectImmediately()
    }

    ///
    /// 将默认测量数据发送给设备
    ///
    /// - parameter sendResultCallBack: 发送结果回调
    ///
    fun sendDefaultWeight(sendResultCallBack: SendResultCallback) {
        // Fixed arguments 1, 0 and 0.0, against sendStepData's 0 with the caller's step count and
        // weight.
        peripheral?.bluetoothManager?.sendWeightData(1, 0, 0.0, sendResultCallBack)
    }

    ///
    /// 终端设备日志收集
    ///
    /// - parameter deviceLogInterface: 设备日志监听
    ///
    fun syncDeviceLog(logFilePath: String, deviceLogInterface: DeviceLogInterface) {
        this.logMessage("syncLog : $logFilePath")
        // The path and listener are passed on as given; neither is stored here.
        peripheral?.bluetoothManager?.syncDeviceLog(logFilePath, deviceLogInterface)
    }

    ///
    /// 停止扫描
    ///
    fun stopScanning() {
        peripheral?.bluetoothManager?.stopScan()
    }


    ///
    /// 同步时间
    ///
    /// - parameter resultCallBack: 同步时间成功回调 返回是否成功
    ///
    fun syncTime(resultCallBack: SendResultCallback) {
        this.logMessage("syncTime")
        peripheral?.bluetoothManager?.syncTime(resultCallBack)
    }

    ///
    /// 检测设备连接状态
    ///
    /// - returns: 设备连接状态
    ///
    fun isConnected(): Boolean {
        // False when no controller exists, as well as when the controller reports no connection.
        return peripheral?.isConnect ?: false
    }

    ///
    /// 同步单位
    ///
    /// - parameter unitType:           单位类型
    /// - parameter sendResultCallBack: 发送结果回调
    ///
    fun syncUnit(unitType: PPUnitType?, sendResultCallBack: SendResultCallback?) {
        this.logMessage("syncUnit unitType:$unitType")
        peripheral?.bluetoothManager?.syncUnit(unitType, sendResultCallBack)
    }

    ///
    /// 开始同步游客历史测量数据
    ///
    /// - parameter onHistoryDataListener: 测量完成监听
    ///
    fun syncTouristHistory(onHistoryDataListener: HistoryCallback) {
        // The buffer is cleared before the listener is replaced and the request sent.
        touristHistoryData.clear()
        this.historyDataListener = onHistoryDataListener
        this.logMessage("syncTouristHistoryData username:游客")
        peripheral?.bluetoothManager?.syncTouristHistoryData(CallbackFactory.touristHistoryCallback(this))
    }

    ///
    /// 开始同步用户历史测量数据
    ///
    /// - parameter onHistoryDataListener: 测量完成监听
    ///
    fun syncUserHistoryData(userModel: UserInfo, onHistoryDataListener: HistoryCallback) {
        // Clears the user-history buffer first, then replaces the listener and sends the converted
        // user.
        bodyFatData.clear()
        this.historyDataListener = onHistoryDataListener
        this.logMessage("syncUserHistoryData userID:${userModel.getPhoneNum()}")
        peripheral?.bluetoothManager
            ?.syncUserHistoryData(BodyFatConverter.userInfoToPPUserModel(userModel), CallbackFactory.userHistoryCallback(this))

    }

    ///
    /// 同步单个用户信息
    ///
    /// - parameter userModel:               用户数据
    /// - parameter onSyncUserInfoInterface: 同步用户信息进度监听
    ///
    fun syncUserInfo(userModel: UserInfo, onSyncUserInfoInterface: SyncProgressListener) {
        this.syncUserInfoListener = onSyncUserInfoInterface
        // -1 is not a valid list position, so it tells a single-user sync apart from the 0 set by
        // startSyncUserInfo.
        this.userIndex = -1
        this.logMessage("syncUserInfo userModel:$userModel")
        peripheral?.bluetoothManager
            ?.syncUserInfo(BodyFatConverter.userInfoToPPUserModel(userModel), CallbackFactory.userInfoCallback(this))
    }

    ///
    /// 设备读取设备硬件信息、电量
    ///
    /// - parameter deviceInfoInterface: 设备读取信息监听
    ///
    fun fetchDeviceInfo(deviceInfoInterface: DeviceInfoListener) {
        this.deviceInfoListener = deviceInfoInterface
        // Uses a device-control callback where the two read methods above use device-setting ones,
        // yet all three share deviceInfoListener.
        peripheral?.bluetoothManager?.fetchDeviceInfo(CallbackFactory.deviceControlCallback(this))
    }

    ///
    /// 设备监听体重回调
    ///
    /// - parameter onScaleDataListener: 设备测量体重数据监听
    ///
    fun setOnScaleDataListener(listener: ScaleCallback?) {
        // Only stores the listener; it registers nothing with the manager, while startScaleData
        // also registers the data callback.
        this.scaleDataListener = listener
    }

    ///
    /// 设备监听历史数据回调
    ///
    /// - parameter onHistoryDataListener: 设备回传历史数据监听
    ///
    fun setOnHistoryDataListener(listener: HistoryCallback?) {
        this.historyDataListener = listener
        // Unlike the scale-data setter, this also registers the history notice, using the same
        // callback kind as syncUserHistoryData.
        peripheral?.bluetoothManager?.registerHistoryNotice(CallbackFactory.userHistoryCallback(this))
    }

    ///
    /// 设备功能开关回调
    ///
    /// - parameter onSetDeviceModeSwitchListener: 设备功能开关结果监听
    ///
    fun setOnSetDeviceModeSwitchListener(listener: DeviceModeSwitchListener?) {
        // Only stores the listener, which the module-switch requests also overwrite.
        this.modeSwitchListener = listener
    }

    /** The Wi-Fi setup and the backlight under the names the device screens call. */
    fun configWifi(domainName: String, ssid: String, password: String, listener: WifiConfigListener) =
        configureDeviceWifi(domainName, ssid, password, listener)

    /**
     * Alias for setLight, so it logs and sends the same request.
     */
    fun setBrightness(light: Int) = setLight(light)
}
