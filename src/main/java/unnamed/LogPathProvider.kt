package unnamed

import com.dornenex.toolsutils.AppConfigCommon

/**
 * Where the app's log files live (under the app's own files folder) and how their lines are dated.
 */
object LogPathProvider {
    /** The folder that holds the app's Log folder. */
    @JvmStatic
    fun rootPath(): String {
        // The shared config's context first, the holder's only when that is null.
        val context = AppConfigCommon.appContext ?: AppContextHolder.getAppContext()
        // External files folder is null while shared storage is unavailable; internal files then.
        val dir = context?.getExternalFilesDir(null) ?: context?.filesDir
        // With no context at all, the JVM's temp folder.
        return dir?.absolutePath ?: System.getProperty("java.io.tmpdir")
    }

    @JvmStatic
    fun basePath(): String = rootPath()

    /** The time stamp at the start of each log line. */
    @JvmStatic
    fun datePattern(): String = "yyyy-MM-dd HH:mm:ss.SSS"
}
