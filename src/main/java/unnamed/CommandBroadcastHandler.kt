/*
 * Turns bond-state broadcasts into calls on each BondStateReceiverListener the provider returns,
 * with the device address and its new state. Instances are built only through newInstance.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent

/** A device's bond (pairing) state changed. */
class CommandBroadcastHandler private constructor(lookup: ListenerProvider) : BroadcastHandler(lookup) {
    override fun getActions() = listOf(BluetoothDevice.ACTION_BOND_STATE_CHANGED)

    override fun handleIntent(context: Context, intent: Intent): Boolean {
        // An intent without a device is reported as unhandled and reaches no listener.
        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return false
        // A missing state extra counts as BOND_NONE.
        val state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)
        listeners<BondStateReceiverListener>().forEach { it.onBondStateChanged(device.address, state) }
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(lookup: ListenerProvider) = CommandBroadcastHandler(lookup)
    }
}
