package unnamed

import java.io.File

/**
 * Keeps a log read from a scale for upload: writes it as <name>_<mac>_<time>.log into [folder] (the log folder
 * the screen names, which the log transfer carries as its product key; a relative one under the temporary
 * directory) and reports the file's path (null if it could not be written).
 */
object CloudUploader {
    fun upload(folder: String?, deviceName: String?, deviceMac: String?, content: String, callback: UploadCallback?) {
        val path = try {
            // A null name or MAC appears as "null" in the file name. Colons are stripped from the
            // MAC, e.g. AA:BB becomes AABB.
            val name = listOf(deviceName, deviceMac?.replace(":", ""), System.currentTimeMillis().toString())
                .joinToString("_") + ".log"
            // An absolute folder is used as it is. A null folder means the temporary directory
            // itself.
            File(System.getProperty("java.io.tmpdir")).resolve(folder.orEmpty()).apply { mkdirs() }.resolve(name)
                .apply { writeText(content) }.absolutePath
        } catch (e: Exception) {
            // Any path or write failure reaches the callback as null instead of being thrown.
            null
        }
        callback?.onResult(path)
    }
}
