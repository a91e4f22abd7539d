package unnamed

import java.io.File

/**
 * Keeps a log read from a scale for upload: writes it to the temporary directory as
 * <productKey>_<name>_<mac>_<time>.log and reports the file's path (null if it could not be written).
 */
object CloudUploader {
    fun upload(productKey: String?, deviceName: String?, deviceMac: String?, content: String, callback: UploadCallback?) {
        val path = try {
            val name = listOf(productKey, deviceName, deviceMac?.replace(":", ""), System.currentTimeMillis().toString())
                .joinToString("_") + ".log"
            File(System.getProperty("java.io.tmpdir"), name).apply { writeText(content) }.absolutePath
        } catch (e: Exception) {
            null
        }
        callback?.onResult(path)
    }
}
