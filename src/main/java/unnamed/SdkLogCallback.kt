/*
 * Maps each SDK log line's android.util.Log level to one of four abstract methods, always with the
 * tag PPScale.
 */
package unnamed

import android.util.Log

/** A LogCallback that takes the SDK's log lines by level. */
abstract class SdkLogCallback : LogCallback {
    abstract fun debug(tag: String?, msg: String?)
    abstract fun info(tag: String?, msg: String?)
    abstract fun warn(tag: String?, msg: String?)
    abstract fun error(tag: String?, msg: String?)

    override fun onLog(level: Int, msg: String) {
        when {
            // ERROR and anything above it (ASSERT) go to error; VERBOSE, DEBUG and unknown levels
            // fall through to debug.
            level >= Log.ERROR -> error(TAG, msg)
            level == Log.WARN -> warn(TAG, msg)
            level == Log.INFO -> info(TAG, msg)
            else -> debug(TAG, msg)
        }
    }

    companion object {
        const val TAG = "PPScale"
    }
}
