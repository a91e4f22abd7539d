/*
 * Wraps the SDK client's search and Bluetooth switch events for one state listener. startSearch
 * stores that listener, so stopSearch and later switch changes report to whoever started the
 * latest search. Results are matched to config entries by exact device name, and toDeviceModel
 * copies the matching entry's descriptors onto the model.
 */
package unnamed

import android.bluetooth.BluetoothAdapter
import com.dornenex.bluetooth.library.receiver.BluetoothReceiver
import com.dornenex.bluetooth.library.search.SearchRequest
import com.norveto.ppscale.business.state.PPBleSwitchState
import com.norveto.ppscale.business.state.PPBleWorkState
import com.norveto.ppscale.vo.DeviceConfigVo
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleDefine

/**
 * Searches for scales: each advertisement whose name is in ScaleSdk's device config list becomes a
 * PPDeviceModel with that entry's descriptors (Torre scales through TorreDeviceFactory) and goes to
 * the callback; other advertisements are ignored. The state listener hears Searching, then
 * SearchTimeOut or SearchCanceled.
 */
class ScaleScanner {
    /**
     * Null until the first startSearch, so switch changes before it reach nobody.
     */
    private var stateListener: BleStateListener? = null

    /** Bluetooth switched on or off: the state listener hears PPBleSwitchState. */
    private val switchListener = object : BluetoothStateReceiverListener() {
        // Transitional states such as STATE_TURNING_ON are ignored.
        override fun onStateChanged(previous: Int, current: Int) {
            when (current) {
                BluetoothAdapter.STATE_ON -> stateListener?.monitorBluetoothSwitchState(PPBleSwitchState.PPBleSwitchStateOn)
                BluetoothAdapter.STATE_OFF -> stateListener?.monitorBluetoothSwitchState(PPBleSwitchState.PPBleSwitchStateOff)
            }
        }
    }

    init {
        // Each ScaleScanner that is built registers its own switch listener.
        BluetoothReceiver.getInstance().register(switchListener)
    }

    fun startSearch(timeoutMs: Long, callback: ScaleSearchCallback, stateListener: BleStateListener?) {
        // Without an SDK client, nothing is reported and the listener is not stored.
        val client = ScaleSdk.sdk ?: return
        this.stateListener = stateListener
        stateListener?.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateSearching, null)
        // The timeout is cut to Int milliseconds; the trailing lambda is what reports
        // SearchTimeOut.
        client.search(SearchRequest.Builder().addTask(timeoutMs.toInt()).build(), { mac, name, _, data ->
            val config = ScaleSdk.deviceConfigs?.firstOrNull { it.deviceName == name } ?: return@search
            // The raw bytes feed the model (Torre scales are built from them) and also go to the
            // callback as hex.
            callback.onSearchResult(toDeviceModel(mac, config, data), BleDataParser.bytesToHex(data))
        }) {
            stateListener?.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkSearchTimeOut, null)
        }
    }

    /** Whether a scale is connected through the SDK's client. */
    fun isConnected(): Boolean = ScaleSdk.sdk?.isAnyConnected() ?: false

    fun stopSearch() {
        ScaleSdk.sdk?.stopSearch()
        // Canceled is reported even when no search is running, to the listener that the last
        // startSearch stored.
        stateListener?.monitorBluetoothWorkState(PPBleWorkState.PPBleStateSearchCanceled, null)
    }

    companion object {
        fun toDeviceModel(mac: String, config: DeviceConfigVo, advData: ByteArray?): PPDeviceModel {
            val model = PPDeviceModel(mac, config.deviceName)
            // Each enum field is set only when a value's type code equals the config's. With no
            // match, the model keeps whatever PPDeviceModel set.
            PPScaleDefine.PPDeviceType.values().firstOrNull { it.type == config.deviceType }?.let { model.deviceType = it }
            PPScaleDefine.PPDevicePeripheralType.values().firstOrNull { it.type == config.devicePeripheralType }?.let { model.devicePeripheralType = it }
            PPScaleDefine.PPDeviceProtocolType.values().firstOrNull { it.type == config.deviceProtocolType }?.let { model.deviceProtocolType = it }
            PPScaleDefine.PPDeviceConnectType.values().firstOrNull { it.type == config.deviceConnectType }?.let { model.deviceConnectType = it }
            PPScaleDefine.PPDeviceCalcuteType.values().firstOrNull { it.type == config.deviceCalcuteType }?.let { model.deviceCalcuteType = it }
            PPScaleDefine.PPDeviceAccuracyType.values().firstOrNull { it.type == config.deviceAccuracyType }?.let { model.deviceAccuracyType = it }
            PPScaleDefine.PPDevicePowerType.values().firstOrNull { it.type == config.devicePowerType }?.let { model.devicePowerType = it }
            model.deviceFuncType = config.deviceFuncType
            model.deviceUnitType = config.deviceUnitType
            model.advLength = config.advLength
            model.macAddressStart = config.macAddressStart
            model.deviceSettingId = config.id
            model.imgUrl = config.imgUrl
            // Torre scales are rebuilt by TorreDeviceFactory from the advertisement and the
            // already filled model.
            return if (model.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre) {
                TorreDeviceFactory.createTorreDevice(advData, model)
            } else model
        }
    }
}
