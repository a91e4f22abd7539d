/*
 * Turns ACTION_STATE_CHANGED broadcasts into onStateChanged calls for each
 * BluetoothStateReceiverListener the lookup returns, after logging the transition.
 */
package unnamed

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent

/** Bluetooth switched on or off. */
class SystemBroadcastHandler private constructor(lookup: ListenerProvider) : BroadcastHandler(lookup) {
    override fun getActions() = listOf(BluetoothAdapter.ACTION_STATE_CHANGED)

    override fun handleIntent(context: Context, intent: Intent): Boolean {
        // A missing extra reads as 0, which matches no BluetoothAdapter state constant, so
        // listeners comparing against STATE_ON or STATE_OFF ignore it.
        val previous = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, 0)
        val current = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
        BluetoothLog.log("bluetooth state $previous -> $current")
        listeners<BluetoothStateReceiverListener>().forEach { it.onStateChanged(previous, current) }
        return true
    }

    companion object {
        @JvmStatic
        fun f(lookup: ListenerProvider) = SystemBroadcastHandler(lookup)
    }
}
