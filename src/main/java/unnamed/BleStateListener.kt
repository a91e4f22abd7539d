package unnamed

import com.norveto.ppscale.business.state.PPBleSwitchState
import com.norveto.ppscale.business.state.PPBleWorkState
import com.norveto.ppscale.vo.PPDeviceModel

/** Connection and Bluetooth state of a scale as the SDK reports it. */
interface BleStateListener {
    /**
     * The only member without a default body, so every listener must handle work states; the
     * aliases below all forward to it.
     */
    fun monitorBluetoothWorkState(ppBleWorkState: PPBleWorkState, deviceModel: PPDeviceModel?)
    fun monitorBluetoothSwitchState(ppBleSwitchState: PPBleSwitchState) {}
    /**
     * Also reached through onDeviceReady.
     */
    fun monitorMtuChange(deviceModel: PPDeviceModel?) {}

    /** The same report under the names the device classes use. */
    fun onStateChanged(state: PPBleWorkState, deviceModel: PPDeviceModel?) = monitorBluetoothWorkState(state, deviceModel)
    /**
     * Both aliases only forward. A listener that overrides an alias alone stops that alias from
     * reaching monitorBluetoothWorkState.
     */
    fun onWorkStateChanged(state: PPBleWorkState, deviceModel: PPDeviceModel?) = monitorBluetoothWorkState(state, deviceModel)

    /** Notifications are on and the MTU settled: the scale takes commands. */
    fun onDeviceReady(deviceModel: PPDeviceModel?) = monitorMtuChange(deviceModel)
}
