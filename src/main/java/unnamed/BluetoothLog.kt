package unnamed

/** Log lines of the Bluetooth library, through the SDK's Logger. */
object BluetoothLog {
    /**
     * Every line gets the "Bluetooth " prefix; a null msg logs as "Bluetooth null".
     */
    @JvmStatic
    fun log(msg: String?) = Logger.debug("Bluetooth $msg")
}
