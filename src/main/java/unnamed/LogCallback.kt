package unnamed

/** Receives the SDK's log lines (android.util.Log levels). */
fun interface LogCallback {
    /**
     * level is an android.util.Log priority; Logger passes "null" for a null message.
     */
    fun onLog(level: Int, msg: String)
}
