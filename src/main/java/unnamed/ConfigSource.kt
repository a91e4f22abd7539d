package unnamed

/** The listeners that WeightDataManager.init takes at once. */
interface ConfigSource {
    /**
     * Each may return null, so a source can supply only some of the three.
     */
    fun getHistoryCallback(): HistoryCallback2?
    fun getAckListener(): AckListener?
    fun getWifiCallback(): WifiConfigCallback?
}
