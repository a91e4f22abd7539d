package unnamed

import java.io.File

/** File chores of the log and image helpers. */
object FileUtil {
    /** Deletes the file, or the folder with all it holds; true when nothing is left of it. */
    fun deleteFile(file: File?): Boolean {
        if (file == null || !file.exists()) return true
        // Can leave part of a folder behind, and then returns false.
        return file.deleteRecursively()
    }
}
