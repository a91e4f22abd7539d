package unnamed

/**
 * Paired start and stop calls for Bluetooth state listening: Bluetooth switched on (start) or off
 * (stop). Implementers override the pair under the names they know; the defaults pass each call on.
 */
interface BluetoothStateListener {
    fun onBluetoothOn() { onBluetoothOpened() }
    fun onBluetoothOpened() { onBluetoothOpen() }
    fun onBluetoothOpen() { start() }
    fun start() {}

    fun onBluetoothOff() { onBluetoothClosed() }
    fun onBluetoothClosed() { onBluetoothClose() }
    fun onBluetoothClose() { stop() }
    fun stop() {}
}
