package unnamed

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Folders and files of the app's local logs: one log file a day in each log folder.
 */
object LocalFileManager {
    @JvmStatic
    fun createDirectory(path: String): File {
        val dir = File(path)
        // Creates missing parents too; the File comes back whether or not creation worked.
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /** The day's log file in [dir], created when it is not there yet. */
    @JvmStatic
    fun createLogFile(dir: String, date: Date): File {
        // Locale.US keeps ASCII digits under any device locale: "yyyy-MM-dd.txt".
        val name = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date) + ".txt"
        val file = File(createDirectory(dir), name)
        if (!file.exists()) file.createNewFile()
        return file
    }
}
