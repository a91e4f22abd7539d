package unnamed

import android.content.BroadcastReceiver
import android.content.IntentFilter

/** Bluetooth facts and registration for the Bluetooth library. */
object BluetoothUtils {
    /** Whether this device has Bluetooth LE: true wherever ScaleSdk has a client to scan with. */
    @JvmStatic
    fun isSupported(): Boolean = ScaleSdk.sdk != null

    @JvmStatic
    fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        // Does nothing while ScaleSdk.sdk or its context is null, and the receiver is then never
        // registered.
        ScaleSdk.sdk?.context?.registerReceiver(receiver, filter)
    }
}
