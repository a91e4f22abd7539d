/*
 * Copies an InputStream into a file and returns its absolute path, or null. The target is either
 * an Excel folder under the app's files directory or a public external directory. Both methods
 * copy in 1024-byte chunks, flush and close the output, and then close the input stream.
 */
package unnamed

import android.content.Context
import android.os.Environment

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object ExcelFileUtils {
    const val TAG = "ExcelUtils"

    /**
     * Only the fully mounted state counts, so a read-only mount returns false.
     */
    fun isExternalStorageMounted(): Boolean =
        Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    /**
     * 保存 Excel 文件到内部存储
     *
     * @param context 上下文
     * @param fileName 文件名
     * @param inputStream 输入流
     * @return 文件路径，如果失败则为 null
     */
    fun saveToInternalStorage(
        context: Context,
        fileName: String,
        inputStream: InputStream
    ): String? {
        // Any IOException while creating the folder, copying or closing makes this return null.
        return try {
            // Resolves to filesDir/Excel/fileName. The folder is created when missing, and an
            // existing file with that name is overwritten.
            val file = File(context.filesDir, "/Excel/$fileName")
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            val fos = FileOutputStream(file)
            val buffer = ByteArray(1024)
            var len: Int
            // read returns -1 at the end of the stream, which ends the loop.
            while (inputStream.read(buffer).also { len = it } > 0) {
                fos.write(buffer, 0, len)
            }
            fos.flush()
            fos.close()
            inputStream.close()
            file.absolutePath
        } catch (e: IOException) {
            "保存 Excel 文件失败：${e.message}"
            null
        }
    }

    /**
     * 保存 Excel 文件到外部存储
     *
     * @param context 上下文
     * @param fileName 文件名
     * @param inputStream 输入流
     * @return 文件路径，如果失败则为 null
     */
    fun saveToExternalStorage(
        context: Context,
        fileDir: String,
        fileName: String,
        inputStream: InputStream
    ): String? {
        // When external storage is not mounted, the stream is never read and the method returns
        // null.
        if (isExternalStorageMounted()) {
            try {
                val excelDir = Environment.getExternalStoragePublicDirectory(fileDir)

                if (!excelDir.exists()) {
                    excelDir.mkdirs()
                }
                // Opening a FileOutputStream truncates any existing file with this name.
                val file = File(excelDir, fileName)

                val fos = FileOutputStream(file)
                val buffer = ByteArray(1024)
                var len: Int
                while (inputStream.read(buffer).also { len = it } > 0) {
                    fos.write(buffer, 0, len)
                }
                fos.flush()
                fos.close()
                inputStream.close()
                return file.absolutePath
            } catch (e: IOException) {
                "保存 Excel 文件失败：${e.message}"
            }
        }
        return null
    }

}
