package unnamed

/** Takes listeners for the Bluetooth broadcasts that BluetoothReceiver handles. */
interface IBluetoothReceiver {
    /**
     * Adds a listener to those that hear the handled broadcasts.
     */
    fun register(task: ReceiverListener)
}
