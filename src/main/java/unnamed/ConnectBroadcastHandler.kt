/*
 * Turns link-up and link-down broadcasts into calls on each ConnectStatusReceiverListener the
 * provider returns, with the device address and a connected flag. Instances are built only through
 * newInstance.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent

/** The link to a device came up or went down. */
class ConnectBroadcastHandler private constructor(lookup: ListenerProvider) : BroadcastHandler(lookup) {
    override fun getActions() = listOf(BluetoothDevice.ACTION_ACL_CONNECTED, BluetoothDevice.ACTION_ACL_DISCONNECTED)

    override fun handleIntent(context: Context, intent: Intent): Boolean {
        // An intent without a device is reported as unhandled and reaches no listener.
        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return false
        // Any action other than the connect one, including the disconnect one, gives false.
        val connected = intent.action == BluetoothDevice.ACTION_ACL_CONNECTED
        listeners<ConnectStatusReceiverListener>().forEach { it.onConnectStatusChanged(device.address, connected) }
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(lookup: ListenerProvider) = ConnectBroadcastHandler(lookup)
    }
}
