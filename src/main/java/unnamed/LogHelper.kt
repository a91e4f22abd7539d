package unnamed

import android.util.Log
import com.dornenex.toolsutils.log.LogUtils

/**
 * Tagged log lines, and the handler that receives uncaught exceptions.
 */
object LogHelper {

    /** A log under its own tag. */
    class Tagged(private val tag: String) {
        fun d(vararg messages: Any?): Tagged {
            // Always at debug level under this instance's tag.
            Log.d(tag, LogUtils.formatMessages(messages))
            return this
        }

        /**
         * Same as d: logs at debug level.
         */
        fun log(vararg messages: Any?): Tagged = d(*messages)
    }

    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    @JvmStatic
    fun log(vararg messages: Any?) = LogUtils.d(*messages)

    @JvmStatic
    fun setCrashHandler(handler: Thread.UncaughtExceptionHandler) {
        // Replaces the handler for every thread of the process; the previous one is not kept.
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }
}
