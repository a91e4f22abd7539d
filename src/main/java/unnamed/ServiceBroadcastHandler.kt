/*
 * Handles ACTION_UUID broadcasts by passing the device's address to every ServiceReceiverListener
 * the lookup returns.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent

/** A device's service UUIDs were fetched. */
class ServiceBroadcastHandler private constructor(lookup: ListenerProvider) : BroadcastHandler(lookup) {
    override fun getActions() = listOf(BluetoothDevice.ACTION_UUID)

    override fun handleIntent(context: Context, intent: Intent): Boolean {
        // An intent without the device extra is reported as not handled by returning false. The
        // UUID extra itself is never read.
        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return false
        listeners<ServiceReceiverListener>().forEach { it.onServicesFetched(device.address) }
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance(lookup: ListenerProvider) = ServiceBroadcastHandler(lookup)
    }
}
