package unnamed

/**
 * Paired start and stop calls for Bluetooth state listening.
 */
interface BluetoothStateListener {
    fun start()
    fun stop()
}
