/*
 * Drives one scale over BLE. Advertisement payloads and GATT notifications are turned into hex and
 * handed to ScaleDataManager, and commands go out through a sender built from the stored write
 * UUIDs. After a successful connect, the profile is bound with this controller as the receiver.
 * The target* overrides record service and characteristic UUIDs, subscribe to notifications and
 * read the battery level, so sends, device-info reads and battery reports all depend on those
 * overrides having run first. Callbacks are routed through companion helpers, and advertisement
 * and notification data are processed on the executor.
 */
package unnamed

import com.dornenex.bluetooth.library.model.BleGattCharacter
import com.dornenex.bluetooth.library.model.BleGattProfile
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.business.state.PPBleWorkState
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleDefine
import com.norveto.ppscale.vo.PPUserModel
import java.util.UUID

class CoconutPeripheralController : BaseBleDevice(), BleScaleListener {
    /**
     * Receives the level parsed in handleResponseBytes; while this is null, no level is reported.
     */
    var batteryCallback: DeviceCallback? = null
    /**
     * Handles advertisement data already given as a hex string. The work runs on the executor, and
     * nothing happens when executor is null.
     */
    override fun onDataReceived(receiverData: String?) {
        executor?.execute {
            Companion.handleSearchResponse(this@CoconutPeripheralController, receiverData)
        }
    }

    /**
     * Set by targetWrite. Every send in this class uses these two, so a send made before
     * targetWrite passes null UUIDs to getSender.
     */
    private var writeServiceUUID: UUID? = null
    private var writeCharacterUUID: UUID? = null
    private var deviceInfoServiceUUID: UUID? = null
    /**
     * Set by targetBattery and used by its one-off read. targetNotify subscribes without storing
     * its UUIDs here.
     */
    private var notifyServiceUUID: UUID? = null
    private var notifyCharacterUUID: UUID? = null
    /**
     * Device-information characteristics from targetDeviceInfo; readDeviceInfo does nothing while
     * this is null.
     */
    private var characterList: List<BleGattCharacter>? = null
    /**
     * One shared callback for every targetNotify subscription, so all measurement notifications
     * follow the same path.
     */
    val notifyCallback: BleGattCallback2 = CoconutNotifyCallback()

    /**
     * Same effect as bindSendResultCallback: the listener is set on the sender for the current
     * write UUIDs.
     */
    fun attachSendListener(listener: SendResultCallback?) {
        getSender(writeServiceUUID, writeCharacterUUID).setSendListener(listener)
    }

    /**
     * Bit test on deviceFuncType. If the history flag were 4, a type of 6 gives 6 and 4 = 4, so
     * true, and a type of 3 gives 0, so false. A null device gives false.
     */
    fun isHistorySupported(device: PPDeviceModel?): Boolean {
        return if (device != null) {
            (device.deviceFuncType and PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.type) == PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.type
        } else {
            false
        }
    }

    override fun onConnectResponse(code: Int, data: BleGattProfile?) {
        if (code == 0) { // 连接上设备后进行服务发现
            AppLogger.error(tag + " connect device onResponse code:" + code + " deviceMac:" + deviceModel?.deviceMac)
            // This controller is the receiver the helper binds the discovered profile to.
            GattProfileHelper.bindProfile(
                data,
                this@CoconutPeripheralController
            )
        } else {
            AppLogger.error(tag + " connect device onResponse code:" + code + " deviceMac:" + deviceModel?.deviceMac)
            // Any nonzero code counts as failure and is reported to the state listener.
            bleStateListener?.onWorkStateChanged(
                PPBleWorkState.PPBleWorkStateConnectFailed,
                deviceModel
            )
        }
    }

    /**
     * Subscribes to the battery characteristic and also reads it once, so a level can arrive
     * without waiting for a notification. Both paths end in handleResponseBytes.
     */
    override fun targetBattery(service: UUID, character: UUID) {
        notifyServiceUUID = service
        notifyCharacterUUID = character
        // The subscription is skipped when the SDK is absent, and the safe call below then skips
        // the read as well.
        if (ScaleSdk.getInstance().sdk != null) {
            ScaleSdk.getInstance().sdk!!.notify(
                deviceModel?.deviceMac, service, character, object : BleGattCallback2 {
                    override fun onResponse(code: Int) {
                        AppLogger.info(
                            tag + " batteryRead notify onResponse " + " code = " +
                                    code
                        )
                    }

                    override fun onNotify(service: UUID, character: UUID, value: ByteArray) {
                        Companion.forwardBatteryData(this@CoconutPeripheralController, value)
                    }
                })
        }
        ScaleSdk.getInstance().sdk?.read(
            deviceModel?.deviceMac,
            notifyServiceUUID,
            notifyCharacterUUID
        ) { code: Int, data: ByteArray? ->
            Companion.forwardResponseData(
                this,
                code,
                data
            )
        }
    }

    /**
     * Until this runs, the send methods have no write UUIDs. The listener gets Writable only after
     * both are stored.
     */
    override fun targetWrite(service: UUID, character: UUID) {
        AppLogger.info(tag + " targetWrite serviceUUID: " + service + " uuid: " + character)
        writeServiceUUID = service
        writeCharacterUUID = character
        bleStateListener?.onWorkStateChanged(
            PPBleWorkState.PPBleWorkStateWritable,
            deviceModel
        )
    }

    /**
     * Battery bytes are used only for solar-powered devices whose hex string is longer than four
     * characters, so that the second byte is present. Anything else is ignored without a log.
     */
    fun handleResponseBytes(value: ByteArray?) {
        val hexString = BleDataParser.bytesToHex(value)
        if (hexString != null && hexString.length > 4 && deviceModel != null && deviceModel!!.devicePowerType == PPScaleDefine.PPDevicePowerType.PPDevicePowerTypeSolar) {
            // The second byte (hex chars 2..4) holds the level. toInt(16) parses it as hex, so
            // "2D" gives 45 and "4A" gives 74.
            val levelStr = hexString.substring(2, 4)
            if (batteryCallback != null) {
                batteryCallback!!.onPowerRead(levelStr.toInt(16))
            }
        }
    }

    /**
     * Measurement notifications go through notifyCallback; these UUIDs are only logged, not
     * stored.
     */
    override fun targetNotify(serviceUUID: UUID, uuid: UUID) {
        AppLogger.info("targetResponse serviceUUID: $serviceUUID uuid: $uuid")
        ScaleSdk.getInstance().sdk?.notify(
            deviceModel?.deviceMac,
            serviceUUID,
            uuid,
            notifyCallback
        )
    }

    override fun targetDeviceInfo(
        deviceInfoServiceUUID: UUID,
        characters: List<BleGattCharacter>
    ) {
        this.deviceInfoServiceUUID = deviceInfoServiceUUID
        characterList = characters
    }

    /**
     * Starts one read per characteristic, all at once. Each read carries the last characteristic
     * so the response handler can tell when to report completion.
     */
    fun readDeviceInfo(deviceInfoInterface: DeviceCallback?) {
        if (characterList != null) {
            val lastCharacter = characterList!![characterList!!.size - 1]
            AppLogger.info(tag + " readDeviceInfo lastCharacter: " + lastCharacter.d())
            for (character in characterList!!) {
                readDeviceInfoCharacteristic(character.d(), deviceInfoInterface, lastCharacter)
            }
        }
    }

    private fun readDeviceInfoCharacteristic(
        characterID: UUID,
        deviceInfoInterface: DeviceCallback?,
        lastObj: BleGattCharacter
    ) {
        // Kept as a string so the response handler can match it by substring.
        val characterIDStr = characterID.toString()
        ScaleSdk.getInstance().sdk?.read(
            deviceModel?.deviceMac,
            deviceInfoServiceUUID,
            characterID
        ) { code: Int, data: ByteArray? ->
            Companion.handleDeviceInfoResponse(
                this,
                characterIDStr,
                lastObj,
                deviceInfoInterface,
                code,
                data
            )
        }
    }

    /**
     * The listener is held by the ScaleDataManager singleton, which is where both advertisement
     * and notification data are processed.
     */
    fun addDataChangeListener(dataChangeListener: ScaleMeasureListener) {
        ScaleDataManager.getInstance().setDataChangeListener(dataChangeListener)
    }

    fun sendMeasureCommand() {
        getSender(writeServiceUUID, writeCharacterUUID).send(
            CommandBuilder.measureCommand(),
            null
        )
    }

    fun sendQueryCommand() {
        getSender(writeServiceUUID, writeCharacterUUID).send(
            CommandBuilder.syncCommand(),
            null
        )
    }

    fun bindSendResultCallback(sendResultCallBack: SendResultCallback?) {
        getSender(writeServiceUUID, writeCharacterUUID).setSendListener(sendResultCallBack)
    }

    fun sendUserInfo(
        unitType: PPUnitType?,
        userModel: PPUserModel?,
        sendResultCallBack: SendResultCallback?
    ) {
        // The command is built from the unit, the user and the current deviceModel, and the
        // callback is passed along with this one send.
        getSender(writeServiceUUID, writeCharacterUUID).send(
            CommandBuilder.userInfoCommand(
                unitType,
                userModel,
                deviceModel
            ), sendResultCallBack
        )
    }

    /**
     * Registers the interface with ScaleDataManager before sending, so replies processed there
     * have a receiver. A device without the history bit only logs an error, and a null deviceModel
     * does nothing.
     */
    fun requestHistoryData(historyDataInterface: HistoryCallback2) {
        val model = deviceModel
        if (model != null) {
            if ((model.deviceFuncType and PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.type) == PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.type) {
                ScaleDataManager.getInstance().setHistoryDataInterface(historyDataInterface)
                val data = CommandBuilder.syncHistoryData()
                getSender(this.writeService, writeCharacter).send(
                    data,
                    null
                )
            } else {
                AppLogger.error("The device does not support history data")
            }
        }
    }

    /**
     * Accessors over the private UUID fields; setting one changes what later sends and reads
     * target.
     */
    var writeService: UUID?
        get() = writeServiceUUID
        set(uuid) {
            writeServiceUUID = uuid
        }
    var writeCharacter: UUID?
        get() = writeCharacterUUID
        set(uuid) {
            writeCharacterUUID = uuid
        }
    var deviceInfoService: UUID?
        get() = deviceInfoServiceUUID
        set(uuid) {
            deviceInfoServiceUUID = uuid
        }
    var notifyService: UUID?
        get() = notifyServiceUUID
        set(uuid) {
            notifyServiceUUID = uuid
        }
    var notifyCharacter: UUID?
        get() = notifyCharacterUUID
        set(uuid) {
            notifyCharacterUUID = uuid
        }
    var characters: List<BleGattCharacter>?
        get() = characterList
        set(list) {
            characterList = list
        }

    /**
     * Moves notification data to the executor before parsing, the same way onDataReceived does.
     */
    private inner class CoconutNotifyCallback : BleGattCallback2 {
        override fun onResponse(code: Int) {
            AppLogger.info("bleNotifyResponse code: $code")
        }

        override fun onNotify(service: UUID, character: UUID, value: ByteArray) {
            executor?.execute {
                Companion.handleNotifyData(
                    value,
                    this@CoconutPeripheralController
                )
            }
        }
    }

    companion object {
        private fun forwardBatteryData(device: CoconutPeripheralController, responseBytes: ByteArray?) {
            device.handleResponseBytes(responseBytes)
        }

        private fun forwardResponseData(
            device: CoconutPeripheralController,
            code: Int,
            responseBytes: ByteArray?
        ) {
            device.handleResponseBytes(responseBytes)
        }


        private fun handleNotifyData(
            bytValue: ByteArray?,
            device: CoconutPeripheralController
        ) {
            val receiverData = BleDataParser.bytesToHex(bytValue)
            AppLogger.info("PPBlutoothPeripheralCoconutController bleNotifyResponse receiverData: $receiverData")
            // Notification bytes go to processData in full, while advertisements are cut down
            // first.
            ScaleDataManager.getInstance().processData(receiverData, device.deviceModel)
        }


        private fun handleSearchResponse(
            device: CoconutPeripheralController,
            receiverData: String?
        ) {
            AppLogger.info("${device.tag} onSearchResponse receiverData: $receiverData")
            if (receiverData != null) {
                val deviceModel = device.deviceModel
                if (deviceModel != null) {
                    // Only advertisements exactly advLength bytes long are accepted; for example,
                    // advLength 20 needs 40 hex characters.
                    if (receiverData.isNotEmpty() && device.deviceModel?.let { receiverData.length == it.advLength * 2 } == true) {
                        // The 11-byte payload starts one byte past macAddressStart. With
                        // macAddressStart 2, the start is (2+1)*2 = 6 and the end is 6+22 = 28, so
                        // hex characters 6 to 27 are passed on.
                        val startPosition = (deviceModel.macAddressStart + 1) * 2
                        val dataEnd = startPosition + 11 * 2
                        // Rejects a payload that would run past the end of the data.
                        if (dataEnd <= receiverData.length) {
                            val result = receiverData.substring(startPosition, dataEnd)
                            ScaleDataManager.getInstance().processData(result, device.deviceModel)
                        } else {
                            AppLogger.error("${device.tag} onSearchResponse len error data:$receiverData startPosition:$startPosition")
                        }
                    } else {
                        AppLogger.error("${device.tag} onSearchResponse len error data:$receiverData advLength:${deviceModel.advLength}")
                    }
                }
            }
        }


        private fun handleDeviceInfoResponse(
            device: CoconutPeripheralController,
            characterIDStr: String,
            lastObj: BleGattCharacter,
            deviceInfoInterface: DeviceCallback?,
            code: Int,
            responseBytes: ByteArray?
        ) {
            // Each response is turned into text by way of hex, whatever the result code.
            val result = BleDataParser.hexToAscii(BleDataParser.bytesToHex(responseBytes))
            AppLogger.info("${device.tag} readDeviceInfoFromCharcter uuid:$characterIDStr")
            // The field is chosen by a substring of the characteristic UUID; other characteristics
            // are read but not stored.
            if (characterIDStr.contains("00002a24")) {
                AppLogger.info("${device.tag} modelNumber = $result")
                device.deviceModel?.modelNumber = result
            } else if (characterIDStr.contains("00002a28")) {
                AppLogger.info("${device.tag} softwareRevision = $result")
                device.deviceModel?.softwareVersion = result
            } else if (characterIDStr.contains("00002a25")) {
                AppLogger.info("${device.tag} serialNumber = $result")
                device.deviceModel?.serialNumber = result
            }
            val charcteristicUUIDStr = lastObj.d().toString()
            // Completion fires when the response for the last listed characteristic is handled.
            // The other reads are not counted, so results still pending are not awaited.
            if (charcteristicUUIDStr.contains(characterIDStr) && deviceInfoInterface != null) {
                deviceInfoInterface.onDeviceInfoComplete(device.deviceModel)
            }
        }
    }
}
