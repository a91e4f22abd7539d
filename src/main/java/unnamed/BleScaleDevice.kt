/*
 * Drives one connected scale over Bluetooth LE. A connect result of 0 hands the GATT profile to
 * GattProfileHelper.bindProfile along with this object, and the target* overrides record the write
 * channel, subscribe to notifications and keep the device-information characteristics. Every
 * command method builds bytes with CommandBuilder and sends them through getSender(serviceUUID,
 * characterUUID), so the stored UUIDs must be set first, by targetWrite or the setters. Notified
 * bytes are parsed on the executor, while strings from onDataReceived go through
 * handleSearchResponse. Callbacks given to the sync, history and Wi-Fi methods are stored in the
 * shared ScaleDataManager or WifiDataManager, not on this object.
 */
package unnamed

import android.text.TextUtils
import com.dornenex.bluetooth.library.model.BleGattCharacter
import com.dornenex.bluetooth.library.model.BleGattProfile
import com.norveto.ppscale.business.ble.configWifi.PPConfigWifiAppleStateMenu
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.business.state.PPBleWorkState
import com.norveto.ppscale.vo.PPScaleDefine
import com.norveto.ppscale.vo.PPUserModel
import java.util.UUID

class BleScaleDevice : BaseBleDevice(), BleScaleListener {

    /**
     * The write channel. It stays null until targetWrite or a setter runs, and every getSender
     * call passes it as it is.
     */
    private var serviceUUID: UUID? = null
    private var characterUUID: UUID? = null
    private var profileUUID: UUID? = null

    /**
     * Filled by targetDeviceInfo; readDeviceInfo reads each entry and treats the last one as the
     * marker that all device info has been read.
     */
    private var characters: List<BleGattCharacter>? = null

    override fun onConnectResponse(code: Int, bleGattProfile: BleGattProfile?) {
        AppLogger.debug("${getTag()} connect device onResponse code:$code deviceMac${getDeviceModel()?.deviceMac}")
        // Only code 0 counts as a successful connection; any other code reports
        // PPBleWorkStateConnectFailed to the state listener and binds nothing.
        if (code == 0) {
            GattProfileHelper.bindProfile(bleGattProfile, this)
        } else {
            // 连接失败
            getBleStateListener()?.onStateChanged(
                PPBleWorkState.PPBleWorkStateConnectFailed,
                getDeviceModel()
            )
        }
    }

    fun onServiceCharacterReady(service: UUID?, character: UUID?) {
    }

    /**
     * The UUIDs are stored before Writable is announced, so a listener that reacts by sending a
     * command already finds the write channel set.
     */
    override fun targetWrite(service: UUID, character: UUID) {
        AppLogger.debug("${getTag()} targetWrite serviceUUID: ${service} uuid: ${character}")
        serviceUUID = service
        characterUUID = character
        // 数据通道建立成功，回调通知上层状态为可写状态
        getBleStateListener()?.onStateChanged(
            PPBleWorkState.PPBleWorkStateWritable,
            getDeviceModel()
        )
    }

    override fun targetNotify(service: UUID, character: UUID) {
        AppLogger.debug("targetResponse serviceUUID: ${service} uuid: ${character}")
        // Notifications on this channel arrive in bleCallback.onNotify; if the SDK instance is
        // null, no subscription is made.
        ScaleSdk.sdk?.notify(
            getDeviceModel()?.deviceMac, service, character, bleCallback
        )
    }

    override fun targetDeviceInfo(profileUUID: UUID, characters: List<BleGattCharacter>) {
        this.profileUUID = profileUUID
        this.characters = characters
    }


    /**
     * Shared by every notify subscription this device makes; it holds no state of its own.
     */
    private val bleCallback = object : BleGattCallback2 {

        override fun onNotify(service: UUID, character: UUID, value: ByteArray) {
            // 处理响应回调的数据,subcribeNotify接收到后的返回值
            // 在子线程处理数据
            getExecutor()?.execute {
                processData(this@BleScaleDevice, value)
            }
        }

        override fun onResponse(code: Int) {
            AppLogger.debug("bleNotifyResponse code: $code")
        }

        private fun processData(device: BleScaleDevice, bytes: ByteArray?) {
            // Models with the Wi-Fi function get the raw bytes through WifiDataManager; all others
            // get a hex string through ScaleDataManager.
            if (CalcuteTypeChecker.hasWifiFunc(device.getDeviceModel()?.deviceFuncType)) {
                WifiDataManager.getInstance().processData(bytes, device.getDeviceModel())
            } else {
                val outData = BleDataParser.bytesToHex(bytes)
                AppLogger.debug("reciveData:$outData")
                ScaleDataManager.getInstance().processData(outData, device.getDeviceModel())
            }
        }
    }


    fun setBleSendListener(bleSendListener: SendResultCallback?) {
        getSender(serviceUUID, characterUUID).setSendListener(bleSendListener)
    }

    fun sendWithResult(sendResultCallBack: SendResultCallback?) {
        getSender(serviceUUID, characterUUID).send(
            CommandBuilder.syncCommand(), sendResultCallBack
        )
    }

    fun getCharacterUUID(): UUID? {
        return characterUUID
    }

    fun getCharacters(): List<BleGattCharacter>? {
        return characters
    }

    fun getProfileUUID(): UUID? {
        return profileUUID
    }

    fun syncHistory(historyDataInterface: HistoryCallback2) {
        val model = getDeviceModel() ?: return
        // Bit test on deviceFuncType: it passes whenever the history bit is set, whatever other
        // bits are set. The callback is registered before the command is sent, so replies to the
        // command can reach it.
        if (model.deviceFuncType and PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.type == PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.type) {
            ScaleDataManager.getInstance().setHistoryDataInterface(historyDataInterface)
            val bytes = CommandBuilder.syncHistoryData()
            getSender(
                getServiceUUID(), getCharacterUUID()
            ).send(bytes, null)
        } else {
            // Without the history bit nothing is sent and the callback is not registered; with no
            // device model the method returns silently.
            AppLogger.error("The device does not support history data")
        }
    }

    /** Erases the readings the scale keeps (F2 02), once they have been synced. */
    fun deleteHistory(sendResultCallBack: SendResultCallback?) {
        getSender(serviceUUID, characterUUID).send(CommandBuilder.deleteHistoryCommand(), sendResultCallBack)
    }

    fun getServiceUUID(): UUID? {
        return serviceUUID
    }

    /**
     * Sends with no send-result listener; results reach the caller only through the callback kept
     * in WifiDataManager.
     */
    fun configWifiDefault(configWifiInfoInterface: WifiConfigCallback?) {
        WifiDataManager.getInstance().setConfigWifiInfoInterface(configWifiInfoInterface)
        val bytes = CommandBuilder.wifiNameCommand()
        getSender(
            serviceUUID, characterUUID
        ).send(bytes, null)
    }

    fun readDeviceInfo(deviceInfoInterface: DeviceCallback?) {
        if (characters != null) {
            // The last characteristic is taken before any read starts; its response is what
            // triggers onDeviceInfoComplete.
            val cha: BleGattCharacter = characters!![characters!!.size - 1]
            for (bluetoothGattCharacter in characters!!) {
                val character: UUID = bluetoothGattCharacter.d()
                // One asynchronous read is started per characteristic, in list order; all of them
                // share the same completion callback and marker.
                readCharacteristic(character, deviceInfoInterface, cha)
            }
        }
    }

    private fun readCharacteristic(
        characterUUID: UUID, deviceInfoInterface: DeviceCallback?, lastObj: BleGattCharacter
    ) {
        // The read answer is turned into hex and then ASCII. The UUID substrings 2a24, 2a28 and
        // 2a25 are the standard Device Information characteristics for model number, software
        // revision and serial number.
        val characterUUIDStr = characterUUID.toString()
        ScaleSdk.sdk?.read(
            getDeviceModel()?.deviceMac, profileUUID, characterUUID
        ) { status, value ->
            val outData = BleDataParser.bytesToHex(value)
            val dataString = BleDataParser.hexToAscii(outData)
            if (characterUUIDStr.contains("00002a24")) {
                AppLogger.debug("modelNumber = $dataString")
                getDeviceModel()?.modelNumber = dataString
                // Only for devices named exactly "Health Scale5": a model number of exactly
                // "UTC-0" triggers sendWifiRestart, and any other value triggers
                // sendWifiConfig(null).
                if (getDeviceModel()?.deviceName.equals("Health Scale5")) {
                    if (dataString != null && dataString == "UTC-0") {
                        sendWifiRestart()
                    } else {
                        sendWifiConfig(null)
                    }
                }
            } else if (characterUUIDStr.contains("00002a28")) {
                AppLogger.debug("softwareRevision = $dataString")
                getDeviceModel()?.softwareVersion = dataString
            } else if (characterUUIDStr.contains("00002a25")) {
                AppLogger.debug("serialNumber = $dataString")
                getDeviceModel()?.serialNumber = dataString
            }
            val gattCharacterUUID = lastObj.d().toString()
            // Completion fires on the answer for the last characteristic, whether or not the
            // earlier reads have answered yet, and only once, when that answer arrives.
            if (gattCharacterUUID.contains(characterUUIDStr)) {
                if (deviceInfoInterface != null) {
                    deviceInfoInterface.onDeviceInfoComplete(getDeviceModel())
                } else {
                    AppLogger.error("readDeviceInfoFromCharcter deviceInfoInterface is null")
                }
            }
        }
    }

    fun addDataChangeListener(dataChangeListener: ScaleMeasureListener) {
        ScaleDataManager.getInstance().setDataChangeListener(dataChangeListener)
    }

    override fun onDataReceived(msg: String?) {
        // Parsing runs on the executor; with no executor the data is dropped.
        getExecutor()?.execute {
            handleSearchResponse(msg, this)
        }
    }

    fun configWifi(
        ssid: String,
        password: String?,
        configWifiInfoInterface: WifiConfigCallback?
    ) {
        WifiDataManager.getInstance().setConfigWifiInfoInterface(configWifiInfoInterface)
        // An empty SSID sends nothing and reports CONFIG_STATE_OTHER_FAIL; a null password is
        // passed on to the sender as it is.
        if (!TextUtils.isEmpty(ssid)) {
            getSender(serviceUUID, characterUUID).configWifi(
                ssid,
                password,
                ConfigWifiSendListener(configWifiInfoInterface)
            )
        } else {
            configWifiInfoInterface?.onConfigState(PPConfigWifiAppleStateMenu.CONFIG_STATE_OTHER_FAIL)
        }
    }

    fun setCharacterUUID(characterUUID: UUID?) {
        this.characterUUID = characterUUID
    }

    fun setCharacters(characters: List<BleGattCharacter>?) {
        this.characters = characters
    }

    fun setProfileUUID(profileUUID: UUID?) {
        this.profileUUID = profileUUID
    }

    fun setServiceUUID(serviceUUID: UUID?) {
        this.serviceUUID = serviceUUID
    }

    fun sendWifiConfig(sendResultCallBack: SendResultCallback?) {
        val model = getDeviceModel()
        // Kotlin's infix "and" binds tighter than "==", so this is (deviceFuncType and mask) ==
        // mask. A null model counts as having no Wi-Fi.
        val isw =
            model != null && model.deviceFuncType and PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeWifi.type == PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeWifi.type
        if (isw) {
            // On Wi-Fi models the sync command goes out with no listener, so sendResultCallBack is
            // used only in the other branch.
            sendWifiRestart()
        } else {
            getSender(serviceUUID, characterUUID).send(CommandBuilder.syncCommand(), sendResultCallBack)
        }
    }

    fun syncUnit(
        userUnit: PPUnitType?,
        userModel: PPUserModel,
        sendResultCallBack: SendResultCallback?
    ) {
        AppLogger.debug("${getTag()} syncUnit:$userUnit")
        // The command is built from the unit, the user and the current device model; the device
        // model may be null.
        getSender(
            serviceUUID, characterUUID
        ).send(
            CommandBuilder.userInfoCommand(
                userUnit,
                userModel,
                getDeviceModel()
            ), sendResultCallBack
        )
    }

    fun sendDefaultConfig(configWifiInfoInterface: WifiConfigCallback?) {
        WifiDataManager.getInstance().setConfigWifiInfoInterface(configWifiInfoInterface)
        val bytes = CommandBuilder.wifiListCommand()
        getSender(
            serviceUUID, characterUUID
        ).send(bytes, null)
    }

    /**
     * The domain command is sent through sendPackets rather than send.
     */
    fun setDomain(domain: String, configWifiInfoInterface: WifiConfigCallback?) {
        WifiDataManager.getInstance().setConfigWifiInfoInterface(configWifiInfoInterface)
        val bytes = CommandBuilder.buildServerDomainCommand(domain)
        getSender(
            serviceUUID, characterUUID
        ).sendPackets(bytes, null)
    }

    fun setServerIp(serverIP: String?, configWifiInfoInterface: WifiConfigCallback?) {
        WifiDataManager.getInstance().setConfigWifiInfoInterface(configWifiInfoInterface)
        // A null IP is sent as an empty string.
        val bytes = CommandBuilder.buildServerDomainSilentCommand(serverIP ?: "")
        getSender(
            serviceUUID, characterUUID
        ).sendPackets(bytes, null)
    }

    /**
     * Same sync command as sendWithResult and sendWifiRestart; these methods differ only in the
     * listener they pass.
     */
    fun sendCommandWithListener(bleSendListener: SendResultCallback?) {
        val bytes = CommandBuilder.syncCommand()
        getSender(
            serviceUUID, characterUUID
        ).send(bytes, bleSendListener)
    }

    fun sendCommand() {
        val bytes = CommandBuilder.syncCommand()
        getSender(
            serviceUUID, characterUUID
        ).send(bytes, null)
    }

    fun sendWifiRestart() {
        getSender(
            serviceUUID, characterUUID
        ).send(CommandBuilder.syncCommand(), null)
    }

    companion object {
        fun handleSearchResponse(msg: String?, device: BleScaleDevice) {
            var outData: String? = ""
            // A null string or one shorter than 34 characters is ignored. A length of 38 or more
            // drops the first 16 characters, and a length of 34 to 37 drops the first 12: a
            // 40-character message keeps 24 characters, and so does a 36-character one. The rest
            // is processed only if checkSign accepts it.
            if (msg != null && msg.length >= 38) {
                outData = msg.substring(16)
                if (ScaleDataManager.getInstance().checkSign(outData)) {
                    ScaleDataManager.getInstance().processData(
                        outData,
                        device.getDeviceModel()
                    )
                } else {
                    AppLogger.error("onSearchResponse sign is error outData:$outData")
                }
            } else if (msg != null && msg.length >= 34) {
                outData = msg.substring(12)
                if (ScaleDataManager.getInstance().checkSign(outData)) {
                    ScaleDataManager.getInstance().processData(
                        outData,
                        device.getDeviceModel()
                    )
                } else {
                    AppLogger.error("onSearchResponse sign is error outData:$outData")
                }
            }
        }
    }

}
