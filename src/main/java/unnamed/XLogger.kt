package unnamed

import com.dornenex.toolsutils.log.LogUtils

/** Debug lines of the screens, written through the app's [LogUtils]. */
object XLogger {
    /**
     * A null message is passed on to LogUtils as it is.
     */
    fun d(message: String?) {
        LogUtils.d(message)
    }
}
