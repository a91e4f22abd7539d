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

    init {
        BluetoothReceiver.getInstance().register(object : BluetoothStateReceiverListener() {
            override fun onStateChanged(previous: Int, current: Int) {
                when (current) {
                    BluetoothAdapter.STATE_ON -> stateListener?.monitorBluetoothSwitchState(PPBleSwitchState.PPBleSwitchStateOn)
                    BluetoothAdapter.STATE_OFF -> stateListener?.monitorBluetoothSwitchState(PPBleSwitchState.PPBleSwitchStateOff)
                }
            }
        })
        BluetoothReceiver.getInstance().register(object : ConnectStatusReceiverListener() {
            override fun onConnectStatusChanged(mac: String, connected: Boolean) {
                val device = DeviceManager2.getInstance().device
                if (!connected && device?.deviceMac == mac) {
                    stateListener?.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateDisconnected, device)
                }
            }
        })
    }

    fun setStateListener(listener: BleStateListener?) {
        stateListener = listener
    }
}
