/*
 * BLE scale connection that, on a successful connect, passes the GATT profile and itself to
 * GattProfileHelper. It receives the write and notify characteristics through targetWrite and
 * targetNotify. The stored write pair is what every send method uses to get a sender, so commands
 * depend on targetWrite having run first. Notified bytes and received strings both end up in
 * ScaleDataManager.processData, on the executor.
 */
package unnamed

import com.dornenex.bluetooth.library.model.BleGattCharacter
import com.dornenex.bluetooth.library.model.BleGattProfile
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.business.state.PPBleWorkState
import java.util.UUID

class ScaleBleConnection : BaseBleDevice(), BleScaleListener {

    var serviceUuid: UUID? = null
    var characterUuid: UUID? = null

    private val responseCallback = object : BleGattCallback2 {
        override fun onResponse(code: Int) {
            AppLogger.info("bleNotifyResponse code: ${code}")
        }

        override fun onNotify(service: UUID, character: UUID, value: ByteArray) {
            // Hex conversion and parsing run on the executor, off the callback; if executor is
            // null the notification is dropped.
            executor?.execute {
                val rawData = BleDataParser.bytesToHex(value)
                ScaleDataManager.processData(rawData, deviceModel)
            }
        }
    }

    override fun targetWrite(service: UUID, character: UUID) {
        AppLogger.info("targetWrite serviceUUID: $service uuid: $character")
        serviceUuid = service
        characterUuid = character
        // Listeners hear "writable" only after both UUIDs are stored, so sends they trigger use
        // this characteristic.
        bleStateListener?.onWorkStateChanged(PPBleWorkState.PPBleWorkStateWritable, deviceModel)
    }

    override fun targetNotify(service: UUID, character: UUID) {
        AppLogger.info("targetResponse serviceUUID: $service uuid: $character")
        ScaleSdk.instance.sdk?.notify(
            deviceModel?.deviceMac,
            service,
            character,
            responseCallback
        )
    }

    override fun onConnectResponse(code: Int, bleGattProfile: BleGattProfile?) {
        AppLogger.debug("${tag} connect device onResponse code:${code} deviceMac${deviceModel?.deviceMac}")
        // Any non-zero code counts as failure, and the profile is then not bound.
        if (code != 0) {
            bleStateListener?.onWorkStateChanged(PPBleWorkState.PPBleWorkStateConnectFailed, deviceModel)
            return
        }
        GattProfileHelper.bindProfile(bleGattProfile, this)
    }

    override fun onDataReceived(data: String?) {
        data ?: return
        // Null data returns before reaching the executor; non-null data is parsed there by length.
        executor?.execute { parseReceivedData(data, this) }
    }

    fun onWriteComplete(service: UUID?, character: UUID?) {}

    override fun targetDeviceInfo(uuid: UUID, characters: List<BleGattCharacter>) {}

    fun sendPowerState(isOpen: Boolean) {
        getSender(serviceUuid, characterUuid).send(CommandBuilder.power(isOpen), null)
    }

    fun sendUnitCommand(unitType: PPUnitType?, callback: SendResultCallback?) {
        getSender(serviceUuid, characterUuid).send(CommandBuilder.userInfoCommand(unitType, null, deviceModel), callback)
    }

    fun addDataChangeListener(listener: ScaleMeasureListener) {
        ScaleDataManager.setDataChangeListener(listener)
    }

    fun flushPendingCommand(callback: SendResultCallback?) {
        getSender(serviceUuid, characterUuid).flush(callback)
    }

    fun sendRequestCommand(callback: SendResultCallback?) {
        getSender(serviceUuid, characterUuid).send(CommandBuilder.request(), callback)
    }

    companion object {
        private fun parseReceivedData(data: String, device: ScaleBleConnection) {
            when {
                // Strings of 38 or more characters drop their first 16, so a 40-character string
                // passes its last 24. Lengths 34 to 37 pass only their last 22, so a 36-character
                // string drops its first 14. Shorter strings are ignored.
                data.length >= 38 -> {
                    val commandString = data.substring(16)
                    ScaleDataManager.processData(commandString, device.deviceModel)
                }
                data.length >= 34 -> {
                    val commandString = data.substring(data.length - 22)
                    ScaleDataManager.processData(commandString, device.deviceModel)
                }
            }
        }
    }
}
