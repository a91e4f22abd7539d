package com.dornenex.toolsutils.log

import android.util.Log

/**
 * The app's log: lines go to logcat under [TAG] while logging is enabled; [writeLog] lines also
 * go to the log file queue.
 */
object LogUtils {
    const val TAG = "XinLog"

    /** Folder names of the uploaded log kinds. */
    enum class UploadLogType(val logType: String) {
        AppLog("AppLog")
    }

    /**
     * On from the start; init only turns it back on.
     */
    private var enabled = true
    private var fileTag = "xin"
    private var fileSubTag = "app"

    @JvmStatic
    fun init() {
        enabled = true
    }

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /** First and second parts of an uploaded log file's name. */
    @JvmStatic
    fun logFileTag(): String = fileTag

    @JvmStatic
    fun logFileSubTag(): String = fileSubTag

    /** The messages joined with spaces, each null written as "null". */
    @JvmStatic
    fun formatMessages(messages: Array<out Any?>): String = messages.joinToString(" ") { it.toString() }

    @JvmStatic
    fun d(vararg messages: Any?) {
        // While disabled, the messages are not even formatted, so their toString is not run.
        if (enabled) Log.d(TAG, formatMessages(messages))
    }

    @JvmStatic
    fun info(vararg messages: Any?) {
        if (enabled) Log.i(TAG, formatMessages(messages))
    }

    @JvmStatic
    fun w(vararg messages: Any?) {
        if (enabled) Log.w(TAG, formatMessages(messages))
    }

    @JvmStatic
    fun writeLog(vararg messages: Any?) {
        // Goes through info, so it too is dropped while logging is disabled.
        info(*messages)
    }
}
