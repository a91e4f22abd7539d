package unnamed

import android.util.Log

/**
 * The scale SDK's log: debug and verbose lines only when debugEnabled (ScaleSdk.setDebug), info and
 * errors always; each line also goes to logCallback when one is set.
 */
object Logger {
    private const val TAG = "PPScale"

    @JvmField
    var debugEnabled = false

    @JvmField
    var logCallback: LogCallback? = null

    /**
     * trace and verbose are the same level, as are d and debug, log and info, e and error.
     */
    @JvmStatic fun trace(msg: String?) = write(Log.VERBOSE, msg)
    @JvmStatic fun verbose(msg: String?) = write(Log.VERBOSE, msg)
    @JvmStatic fun d(msg: String?) = write(Log.DEBUG, msg)
    @JvmStatic fun debug(msg: String?) = write(Log.DEBUG, msg)
    @JvmStatic fun log(msg: String?) = write(Log.INFO, msg)
    @JvmStatic fun info(msg: String?) = write(Log.INFO, msg)
    @JvmStatic fun e(msg: String?) = write(Log.ERROR, msg)
    @JvmStatic fun error(msg: String?) = write(Log.ERROR, msg)

    private fun write(level: Int, msg: String?) {
        // VERBOSE and DEBUG sit below INFO, so they reach neither logcat nor the callback unless
        // debugEnabled.
        if (level < Log.INFO && !debugEnabled) return
        // Log.println throws on a null message, hence the "null" text.
        Log.println(level, TAG, msg ?: "null")
        logCallback?.onLog(level, msg ?: "null")
    }
}
