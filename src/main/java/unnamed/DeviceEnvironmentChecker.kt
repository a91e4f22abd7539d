/*
 * Checks whether location and Bluetooth are on, and tries to turn Bluetooth on, with no state kept
 * between calls.
 */
package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context

object DeviceEnvironmentChecker {

    fun isLocationEnabled(context: Context): Boolean {
        return LocationSettingsUtil.isEnabled(context)
    }

    fun isBluetoothEnabled(): Boolean {
        // A device without Bluetooth has no default adapter, so the method returns false instead
        // of failing.
        var mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        return mBluetoothAdapter != null && mBluetoothAdapter!!.isEnabled()
    }

    @SuppressLint("MissingPermission")
    fun enableBluetooth(): Boolean {
        var mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // enable() returning true only means switching on has started, not that the adapter is
        // already on.
        return mBluetoothAdapter != null && mBluetoothAdapter!!.enable()
    }
}
