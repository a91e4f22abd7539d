package unnamed

/**
 * A listener for one kind of Bluetooth broadcast. Its name is the simple name of its kind (the
 * abstract class it extends), which the handler of that broadcast looks it up by.
 */
abstract class ReceiverListener {
    /**
     * Must return the abstract kind, not the concrete subclass, or the lookup by name misses.
     */
    abstract fun kind(): Class<out ReceiverListener>

    /**
     * Simple names only, so two kinds need distinct simple names.
     */
    fun getName(): String = kind().simpleName
}

/** Bluetooth switched on or off (BluetoothAdapter states). */
abstract class BluetoothStateReceiverListener : ReceiverListener() {
    /**
     * previous and current are BluetoothAdapter states.
     */
    abstract fun onStateChanged(previous: Int, current: Int)
    override fun kind() = BluetoothStateReceiverListener::class.java
}

/** The link to a device came up or went down. */
abstract class ConnectStatusReceiverListener : ReceiverListener() {
    abstract fun onConnectStatusChanged(mac: String, connected: Boolean)
    override fun kind() = ConnectStatusReceiverListener::class.java
}

/** A device's services were fetched. */
abstract class ServiceReceiverListener : ReceiverListener() {
    abstract fun onServicesFetched(mac: String)
    override fun kind() = ServiceReceiverListener::class.java
}

/** A device's bond (pairing) state changed. */
abstract class BondStateReceiverListener : ReceiverListener() {
    abstract fun onBondStateChanged(mac: String, state: Int)
    override fun kind() = BondStateReceiverListener::class.java
}
