package unnamed

/** Whether ScaleSdk has its client and configs, and whether a scan is running. */
object SdkState {
    /**
     * Volatile, so a flag set on one thread is seen by the others.
     */
    @Volatile private var running = false

    fun isInitialized(): Boolean = ScaleSdk.sdk != null && ScaleSdk.deviceConfigs != null

    fun isRunning(): Boolean = running

    fun setRunning(running: Boolean) {
        this.running = running
    }
}
