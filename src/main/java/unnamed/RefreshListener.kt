package unnamed

/**
 * Told when the connected scale's state changed, so that a screen showing it refreshes
 * (the device settings screen enables or disables its rows).
 */
interface RefreshListener {
    /**
     * Called when the connected scale's state changed.
     */
    fun onRefresh()
}
