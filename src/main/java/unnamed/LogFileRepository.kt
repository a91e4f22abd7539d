package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.File

/** Files that the account screens send: the log files on disk, picked and cropped pictures. */
object LogFileRepository {

    /** Every regular file under [directory], newest first; empty when the folder is missing. */
    fun listFiles(directory: File): List<File> =
        directory.walkTopDown().filter { it.isFile }.sortedByDescending { it.lastModified() }.toList()

    /**
     * The picture re-encoded as JPEG, at falling quality until it holds at most [maxSizeMb] MB, in a
     * file of the cache folder beside the original; the original itself when it is small enough,
     * null when it is no picture.
     */
    fun compressFile(file: File, maxSizeMb: Int): File? {
        // Megabytes in bytes, e.g. 2 gives 2,097,152; Long so large limits don't overflow Int.
        val limit = maxSizeMb * 1024L * 1024L
        // A small file comes back unchanged, whatever its format.
        if (file.length() <= limit) return file
        val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return null
        // Tries 90, 80, ... down to 20; the last result is kept even when still over the limit.
        var quality = 90
        val bytes = ByteArrayOutputStream()
        do {
            // Each pass starts from an empty buffer, so only the last encoding is written.
            bytes.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes)
            quality -= 10
        } while (bytes.size() > limit && quality > 10)
        // Written in the original's own folder; an earlier file of this name is overwritten.
        val out = File(file.parentFile, "compress_" + file.nameWithoutExtension + ".jpg")
        out.writeBytes(bytes.toByteArray())
        return out
    }

    /**
     * Copies what [uri] holds into [fileName] in the app's cache folder; null when it can't be read.
     * A file already there (the crop screen writes its result to the cache) is taken as it is.
     */
    fun uriToFile(context: Context, uri: Uri, fileName: String): File? {
        // Copying a file onto itself would truncate it before reading, so the crop result is
        // returned as it is.
        File(context.cacheDir, fileName).takeIf { uri.scheme == "file" && uri.path == it.path }?.let { return it }
        val input = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: Exception) {
            null
        } ?: return null
        val file = File(context.cacheDir, fileName)
        // Both streams close even when the copy throws; a file of this name is overwritten.
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }
}
