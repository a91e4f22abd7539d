package unnamed

import com.dornenex.bluetooth.library.model.BleGattCharacter
import com.dornenex.bluetooth.library.model.BleGattProfile
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.business.state.PPBleWorkState
import java.util.UUID

class BleDeviceConnection : BaseBleDevice(), BleEventListener {
    
    var serviceUUID: UUID? = null
    var characterUUID: UUID? = null
    
    /**
     * Logs the subscribe result and hands incoming notify data to the executor for parsing and
     * dispatch.
     */
    private val notifyCallback = object : BleGattCallback2 {
        override fun onNotifyResponse(code: Int) {
            AppLogger.info("bleNotifyResponse code: $code")
        }
        
        override fun onNotifyData(service: UUID?, characteristic: UUID?, data: ByteArray?) {
            // With no executor the notify data is dropped.
            executor?.execute {
                val parsedData = BleDataParser.parse(data)
                ScaleDataHub.getInstance().dispatchData(parsedData, deviceModel)
            }
        }
    }
    
    override fun onServicesDiscovered(service: UUID?, characters: List<BleGattCharacter>?) {
        // 服务发现
    }
    
    /**
     * Saves the service and characteristic used later by every send and read, then reports the
     * device as writable.
     */
    override fun onWriteTargetReady(serviceUUID: UUID?, uuid: UUID?) {
        AppLogger.info("targetWrite serviceUUID: ${serviceUUID} uuid: $uuid")
        this.serviceUUID = serviceUUID
        this.characterUUID = uuid
        stateListener?.onStateChanged(PPBleWorkState.PPBleWorkStateWritable, deviceModel)
    }
    
    override fun onTargetNotify(serviceUUID: UUID?, uuid: UUID?) {
        // 目标通知
    }
    
    override fun onTargetResponse(serviceUUID: UUID?, uuid: UUID?) {
        AppLogger.info("targetResponse serviceUUID: $serviceUUID uuid: $uuid")
        // Notifications are subscribed only after the response target is found; without an SDK
        // instance nothing is subscribed.
        ScaleSdk.sdk?.subscribeNotify(
            deviceModel?.deviceMac, 
            serviceUUID, 
            uuid, 
            notifyCallback
        )
    }
    
    override fun onSearchResult(data: String?) {
        data?.let {
            executor?.execute {
                handleSearchResult(it)
            }
        }
    }
    
    override fun onConnectResponse(code: Int, gattProfile: BleGattProfile?) {
        AppLogger.error("connect device onResponse code:${code} deviceMac${deviceModel?.deviceMac}")
        // Code 0 means connected; the GATT profile is then handed on to find the write and notify
        // targets.
        if (code == 0) {
            GattProfileHelper.handleProfile(gattProfile, this)
        } else {
            stateListener?.onStateChanged(PPBleWorkState.PPBleWorkStateConnectFailed, deviceModel)
        }
    }
    
    /**
     * Data is a hex string, so each byte is two characters.
     */
    private fun handleSearchResult(data: String) {
        deviceModel?.let { model ->
            if (data.isEmpty() || data.length < model.advLength * 2) {
                AppLogger.error("$deviceName onSearchResponse len error data:${data} advLength:${model.advLength}")
                return
            }
            
            // Starts one byte past the model's MAC start index, then converts to a hex offset,
            // e.g. MAC start 5 gives (5 + 1) * 2 = 12.
            val startPosition = (model.macAddressStart + 1) * 2
            
            // Takes 22 hex characters, which is 11 bytes, only if they fit within the data.
            if (startPosition + 22 <= data.length) {
                val advData = data.substring(startPosition, startPosition + 22)
                ScaleDataHub.getInstance().dispatchData(advData, deviceModel)
            } else {
                AppLogger.error("$deviceName onSearchResponse len error data:${data} startPosition:${startPosition}")
            }
        }
    }
    
    fun sendDefaultCommand(sendResultCallBack: SendResultCallback?) {
        // Uses the UUIDs saved in onWriteTargetReady; before that callback they are still null.
        getConnection(serviceUUID, characterUUID).send(
            CommandBuilder.defaultCommand(), 
            sendResultCallBack
        )
    }
    
    fun setNotifyEnabled(isOpen: Boolean, sendResultCallBack: SendResultCallback?) {
        getConnection(serviceUUID, characterUUID).send(
            CommandBuilder.notifyCommand(isOpen), 
            sendResultCallBack
        )
    }
    
    fun readData(sendResultCallBack: SendResultCallback?) {
        getConnection(serviceUUID, characterUUID).read(sendResultCallBack)
    }
    
    fun registerDataListener(dataChangeListener: DataChangeListener) {
        ScaleDataHub.getInstance().addDataListener(dataChangeListener)
    }
    
    fun sendUnit(unitType: PPUnitType?, sendResultCallBack: SendResultCallback?) {
        getConnection(serviceUUID, characterUUID).send(
            ScaleDataHub.buildUnit(unitType), 
            sendResultCallBack
        )
    }
}
