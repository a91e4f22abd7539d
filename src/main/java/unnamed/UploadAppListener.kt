package unnamed

import java.io.File

/** What the log list tells its screen: an upload starting (false) or ended (true), a long press on a file. */
interface UploadAppListener {
    fun onUploadStateChanged(finished: Boolean)

    /**
     * The file of the row that was long-pressed.
     */
    fun onLongClickFile(file: File)
}
