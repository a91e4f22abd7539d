package unnamed

import android.bluetooth.BluetoothAdapter
import com.dornenex.bluetooth.library.receiver.BluetoothReceiver
import com.norveto.ppscale.business.state.PPBleSwitchState
import com.norveto.ppscale.business.state.PPBleWorkState

/**
 * The Torre scale's link as the system reports it: the listener DefaultScaleController gives it
 * hears Bluetooth switched on or off, and Disconnected when the link to the connected scale drops.
 */
class BleStateManager private constructor() {
    companion object {
        private val instance = BleStateManager()

        @JvmStatic
        fun getInstance(): BleStateManager = instance
    }

    private var stateListener: BleStateListener? = null

    /** The process's receiver these listeners are on; a new one (a test's fresh process) gets them at the next connect. */
    private var receiver: IBluetoothReceiver? = null

    private fun register() {
        val current = BluetoothReceiver.getInstance()
        // This is an identity check. Repeated setStateListener calls on the same receiver don't
        // add a second pair of listeners, and a different receiver instance gets its own pair.
        if (current === receiver) return
        receiver = current
        current.register(object : BluetoothStateReceiverListener() {
            override fun onStateChanged(previous: Int, current: Int) {
                // Only the settled STATE_ON and STATE_OFF are forwarded; transitional states are
                // dropped.
                when (current) {
                    BluetoothAdapter.STATE_ON -> stateListener?.monitorBluetoothSwitchState(PPBleSwitchState.PPBleSwitchStateOn)
                    BluetoothAdapter.STATE_OFF -> stateListener?.monitorBluetoothSwitchState(PPBleSwitchState.PPBleSwitchStateOff)
                }
            }
        })
        current.register(object : ConnectStatusReceiverListener() {
            override fun onConnectStatusChanged(mac: String, connected: Boolean) {
                val device = DeviceManager2.getInstance().device
                // Connects, and drops of any other MAC, are not reported. The device is read when
                // the drop arrives, not when the listener was set.
                if (!connected && device?.deviceMac == mac) {
                    stateListener?.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateDisconnected, device)
                }
            }
        })
    }

    fun setStateListener(listener: BleStateListener?) {
        // The listener is set before registering, so the receivers report to it from the start.
        // Passing null silences reports, but the receivers stay registered.
        stateListener = listener
        register()
    }
}
