package unnamed

import com.dornenex.toolsutils.log.LogUtils

/**
 * Log lines of the screens and the device code, each also kept in the app's log file.
 */
object AppLogger {
    /**
     * Verbose and debug share LogUtils.d, while info and error use writeLog, with error tagged
     * "E".
     */
    @JvmStatic
    fun verbose(message: Any?) = LogUtils.d(message)

    @JvmStatic
    fun debug(message: Any?) = LogUtils.d(message)

    @JvmStatic
    fun info(message: Any?) = LogUtils.writeLog(message)

    @JvmStatic
    fun error(message: Any?) = LogUtils.writeLog("E", message)
}
