package unnamed

/** Whether the SDK runs in debug mode (extra checks and logging), set with ScaleSdk.setDebug. */
object DebugMode {
    /**
     * Volatile, so a change made on one thread is seen by every other thread.
     */
    @Volatile
    var isDebug = false
        private set

    fun setDebug(debug: Boolean) {
        isDebug = debug
    }
}
