/*
 * Connects to a BLE scale and turns its traffic into measurement data. On a successful connect,
 * onConnectResponse passes the GATT profile and this object to GattProfileHelper.bindProfile.
 * targetWrite stores the write service and characteristic, and targetNotify subscribes so that
 * notifications reach notifyCallback. Notification bytes and advertisement strings from
 * onDataReceived are both handed to ScaleDataManager on executor. The command methods send through
 * getSender with the stored UUIDs, so they only target a characteristic once targetWrite has run.
 */
package unnamed

import com.dornenex.bluetooth.library.model.BleGattCharacter
import com.dornenex.bluetooth.library.model.BleGattProfile
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.business.state.PPBleWorkState
import java.util.UUID

class BleDeviceConnection : BaseBleDevice(), BleScaleListener {
    
    /**
     * Set by targetWrite and passed, with characterUUID, to getSender by every command method;
     * both stay null until targetWrite runs.
     */
    var serviceUUID: UUID? = null
    var characterUUID: UUID? = null
    
    private val notifyCallback = object : BleGattCallback2 {
        override fun onResponse(code: Int) {
            AppLogger.info("bleNotifyResponse code: $code")
        }
        
        override fun onNotify(service: UUID, characteristic: UUID, data: ByteArray) {
            // Parsing and processing run on executor rather than in the callback; if executor is
            // null the notification is dropped.
            executor?.execute {
                val parsedData = BleDataParser.bytesToHex(data)
                ScaleDataManager.getInstance().processData(parsedData, deviceModel)
            }
        }
    }
    
    override fun targetDeviceInfo(service: UUID, characters: List<BleGattCharacter>) {
        // 服务发现
    }
    
    override fun targetWrite(serviceUUID: UUID, uuid: UUID) {
        AppLogger.info("targetWrite serviceUUID: ${serviceUUID} uuid: $uuid")
        this.serviceUUID = serviceUUID
        this.characterUUID = uuid
        // Reports the device writable only after both UUIDs are stored, so a listener reacting to
        // this state can send commands at once.
        bleStateListener?.onStateChanged(PPBleWorkState.PPBleWorkStateWritable, deviceModel)
    }
    
    fun onTargetNotify(serviceUUID: UUID?, uuid: UUID?) {
        // 目标通知
    }
    
    override fun targetNotify(serviceUUID: UUID, uuid: UUID) {
        AppLogger.info("targetResponse serviceUUID: $serviceUUID uuid: $uuid")
        // The subscription result arrives in notifyCallback.onResponse and the data in onNotify;
        // nothing is subscribed if ScaleSdk.sdk is null.
        ScaleSdk.sdk?.notify(
            deviceModel?.deviceMac, 
            serviceUUID, 
            uuid, 
            notifyCallback
        )
    }
    
    override fun onDataReceived(data: String?) {
        data?.let {
            executor?.execute {
                handleSearchResult(it)
            }
        }
    }
    
    override fun onConnectResponse(code: Int, gattProfile: BleGattProfile?) {
        AppLogger.error("connect device onResponse code:${code} deviceMac${deviceModel?.deviceMac}")
        // Code 0 is treated as success; any other code reports PPBleWorkStateConnectFailed without
        // binding the profile.
        if (code == 0) {
            GattProfileHelper.bindProfile(gattProfile, this)
        } else {
            bleStateListener?.onStateChanged(PPBleWorkState.PPBleWorkStateConnectFailed, deviceModel)
        }
    }
    
    private fun handleSearchResult(data: String) {
        deviceModel?.let { model ->
            if (data.isEmpty() || data.length < model.advLength * 2) {
                AppLogger.error("$tag onSearchResponse len error data:${data} advLength:${model.advLength}")
                return
            }
            
            // Skips macAddressStart + 1 bytes at two characters each; macAddressStart 5 gives
            // startPosition 12, and the slice below covers characters 12 to 33.
            val startPosition = (model.macAddressStart + 1) * 2
            
            // Passes on the 22 characters only when the whole slice fits; otherwise it logs and
            // nothing reaches ScaleDataManager.
            if (startPosition + 22 <= data.length) {
                val advData = data.substring(startPosition, startPosition + 22)
                ScaleDataManager.getInstance().processData(advData, deviceModel)
            } else {
                AppLogger.error("$tag onSearchResponse len error data:${data} startPosition:${startPosition}")
            }
        }
    }
    
    fun sendDefaultCommand(sendResultCallBack: SendResultCallback?) {
        // Uses whatever UUIDs targetWrite stored, which are null before it has run.
        getSender(serviceUUID, characterUUID).send(
            CommandBuilder.defaultCommand(), 
            sendResultCallBack
        )
    }
    
    fun setNotifyEnabled(isOpen: Boolean, sendResultCallBack: SendResultCallback?) {
        getSender(serviceUUID, characterUUID).send(
            CommandBuilder.notifyCommand(isOpen), 
            sendResultCallBack
        )
    }
    
    fun readData(sendResultCallBack: SendResultCallback?) {
        getSender(serviceUUID, characterUUID).read(sendResultCallBack)
    }
    
    fun registerDataListener(dataChangeListener: ScaleMeasureListener) {
        ScaleDataManager.getInstance().setDataChangeListener(dataChangeListener)
    }
    
    /**
     * Builds the user info command from only the unit and the device model, with null as the
     * middle argument.
     */
    fun sendUnit(unitType: PPUnitType?, sendResultCallBack: SendResultCallback?) {
        getSender(serviceUUID, characterUUID).send(
            CommandBuilder.userInfoCommand(unitType, null, deviceModel), 
            sendResultCallBack
        )
    }
}
