/*
 * Drives a connected scale over BLE. A connect response with code 0 passes the GATT profile to
 * GattProfileHelper.bindProfile; otherwise it reports ConnectFailed. The target overrides store
 * the write service and characteristic, subscribe to notifications through the SDK, and keep the
 * device-info service. Every send goes through getSender with the stored serviceUuid and
 * characterUuid, so it depends on targetWrite having set them. Notified bytes are hex-encoded on
 * the executor and handed, with deviceModel and userModel, to the ScaleDataManager singleton.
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

class ScaleBleConnector : BaseBleDevice(), BleScaleListener {

    var serviceUuid: UUID? = null
    var characterUuid: UUID? = null
    var listServiceUuid: UUID? = null
    var characters: List<BleGattCharacter>? = null

    var userModel: PPUserModel? = null

    /**
     * Sends nothing itself; it attaches the listener to the sender for the current write UUIDs.
     */
    fun sendWithListener(bleSendListener: SendResultCallback?) {
        getSender(serviceUuid, characterUuid).setSendListener(bleSendListener)
    }

    /**
     * 同步历史数据
     */
    fun syncHistoryData(historyDataInterface: HistoryCallback2) {
        val deviceInfo = deviceModel
        // With no deviceModel the call does nothing and logs nothing.
        if (deviceInfo != null) {
            // Bitmask test: if the history flag were 4, a deviceFuncType of 6 (binary 110) passes
            // and 3 (binary 011) fails.
            if ((deviceInfo.deviceFuncType and PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.type) == PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.type) {
                // Registered before the command is sent, so the history replies already have a
                // receiver.
                ScaleDataManager.getInstance().setHistoryDataInterface(historyDataInterface)
                val data = CommandBuilder.syncHistoryData()
                getSender(serviceUuid, characterUuid).send(data, null)
            } else {
                AppLogger.info("The device does not support history data")
            }
        }
    }

    /**
     * Determines whether the device supports historical data
     *
     * @param device the device
     * @return Boolean Whether the model supports historical data
     */
    fun supportsHistory(device: PPDeviceModel?): Boolean {
        // Same mask test as syncHistoryData; a null device yields false.
        return device != null
            && (device.deviceFuncType and PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.type) == PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHistory.type
    }

    /**
     * Registers the data change callback
     *
     * @param dataChangeListener DataChangeListener callback
     */
    fun addDataChangeListener(dataChangeListener: ScaleMeasureListener) {
        ScaleDataManager.getInstance().setDataChangeListener(dataChangeListener)
    }


    fun sendWithResultCallback(sendResultCallBack: SendResultCallback?) {
        getSender(serviceUuid, characterUuid).setSendListener(sendResultCallBack)
    }


    override fun targetWrite(service: UUID, character: UUID) {
        AppLogger.debug("targetWrite serviceUUID: ${service} uuid: ${character}")
        // These become the target of every later getSender call.
        this.serviceUuid = service
        this.characterUuid = character
        if (bleStateListener != null) {
            bleStateListener?.onWorkStateChanged(PPBleWorkState.PPBleWorkStateWritable, deviceModel)
        }
    }

    fun syncUnit(
        userUnit: PPUnitType,
        userModel: PPUserModel,
        sendResultCallBack: SendResultCallback?
    ) {
        AppLogger.debug("${tag} syncUnit:${userUnit}")
        // The command is built from the current deviceModel; the userModel argument is not stored
        // in the userModel field that notification parsing reads.
        val data = CommandBuilder.userInfoCommand(userUnit, userModel, deviceModel)
        getSender(serviceUuid, characterUuid).send(data, sendResultCallBack)
    }

    override fun targetNotify(service: UUID, character: UUID) {
        AppLogger.debug("targetResponse serviceUUID: ${service} uuid: ${character}")
        // Routes notifications to bleCallback; if the SDK instance is null, no subscription is
        // made.
        ScaleSdk.instance.sdk?.notify(
            deviceModel?.deviceMac,
            service,
            character,
            bleCallback
        )
    }

    fun onTargetAck(service: UUID?, character: UUID?) {

    }

    override fun targetDeviceInfo(
        uuid: UUID,
        chars: List<BleGattCharacter>
    ) {
        // Stored here but not read anywhere in this class.
        this.listServiceUuid = uuid
        this.characters = chars
    }

    override fun onConnectResponse(code: Int, data: BleGattProfile?) {
        AppLogger.info("${tag} connect device onResponse code:${code} deviceMac${deviceModel?.deviceMac}")

        // Code 0 means success; any other code is reported to the state listener as ConnectFailed.
        if (code == 0) {
            GattProfileHelper.bindProfile(data, this)
        } else {
            if (bleStateListener != null) {
                bleStateListener?.onWorkStateChanged(PPBleWorkState.PPBleWorkStateConnectFailed, deviceModel)
            }
        }
    }

    /**
     * Created with the connector, so targetNotify always passes the same callback instance.
     */
    val bleCallback = object : BleGattCallback2 {
        override fun onResponse(code: Int) {
            AppLogger.debug("bleNotifyResponse code: $code")
        }

        override fun onNotify(
            service: UUID,
            character: UUID,
            value: ByteArray
        ) {
            // Parse notified data off the BLE callback thread
            executor?.execute {
                // deviceModel and userModel are read when the task runs, not when the notification
                // arrives; if executor is null, the data is never processed.
                val data = BleDataParser.bytesToHex(value)
                ScaleDataManager.getInstance().processData(data, deviceModel, userModel)
            }
        }
    }
}
