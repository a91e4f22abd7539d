package unnamed

/**
 * Holds the screens that hear the connected scale: the measuring screen (a [DeviceEventListener],
 * or a [BabyMeasureListener] for the baby scale), which also hears the user sync; the settings
 * screen's [RefreshListener]; and a running device search, stopped when Bluetooth goes off or a
 * connection is made. Each screen sets itself while it shows and clears itself (null) after.
 */
object EventBusManager {
    /** The manager itself, for callers that reach it as EventBusManager.instance. */
    val instance: EventBusManager
        get() = this

    /**
     * These are plain fields with no synchronization, so they should be set and read on the same
     * thread.
     */
    private var listener: Any? = null
    private var refreshListener: RefreshListener? = null
    private var searchListener: SearchListener? = null

    /** A running device search that can be stopped. */
    interface SearchListener {
        fun stop()
    }

    /** The measuring screen, as a [DeviceEventListener] or a [BabyMeasureListener]; null clears it. */
    fun setListener(listener: Any?) {
        this.listener = listener
    }

    /**
     * Only one listener object is held at a time. When it is the baby screen this is null, and a
     * screen that is neither gives null from both getters.
     */
    val deviceEventListener: DeviceEventListener?
        get() = listener as? DeviceEventListener

    fun getDeviceListener(): DeviceEventListener? = deviceEventListener

    fun getBabyListener(): BabyMeasureListener? = listener as? BabyMeasureListener

    /** The user sync's start and end go to the measuring screen. */
    fun getSyncListener(): DeviceEventListener? = deviceEventListener

    fun setRefreshListener(listener: RefreshListener?) {
        refreshListener = listener
    }

    fun getRefreshListener(): RefreshListener? = refreshListener

    fun setSearchListener(listener: SearchListener?) {
        searchListener = listener
    }

    fun getSearchListener(): SearchListener? = searchListener
}
