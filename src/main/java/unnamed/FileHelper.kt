package unnamed

import java.io.File

/** File chores of the profile screen: the same as [FileUtil]. */
object FileHelper {
    /**
     * A null or missing file counts as deleted and returns true.
     */
    fun deleteFile(file: File?): Boolean = FileUtil.deleteFile(file)
}
