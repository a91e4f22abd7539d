/*
 * Reads and writes text files in the app's assets through the Context's AssetManager, reporting
 * IOException via ToastUtils.debug instead of throwing it.
 */
package unnamed

import android.content.Context

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

object AssetFileUtil {

    /**
     * 读取assets文件夹中的文件内容
     */
    fun readAssetFile(context: Context, filePath: String): String {
        val result = StringBuilder()
        try {
            context.assets.open(filePath).use { inputStream ->
                BufferedReader(InputStreamReader(inputStream)).use { reader ->
                    var line = reader.readLine()
                    // Lines are appended without separators, so a file with lines "a" and "b"
                    // yields "ab".
                    while (line != null) {
                        result.append(line)
                        line = reader.readLine()
                    }
                }
            }
        } catch (e: IOException) {
            ToastUtils.debug("读取翻译文件失败")
            e.printStackTrace()
        }

        // After an IOException this holds whatever was read before it, possibly an empty string.
        return result.toString()
    }

    /**
     * 将JSON字符串写入assets中的文件
     */
    fun writeAssetFile(context: Context, filePath: String, jsonString: String) {
        try {
            // Writes through the asset's file descriptor, encoding the JSON as UTF-8 bytes.
            context.assets.openFd(filePath).createOutputStream().use { outputStream ->
                outputStream.write(jsonString.toByteArray(StandardCharsets.UTF_8))
            }
        } catch (e: IOException) {
            ToastUtils.debug("保存翻译json到文件总失败")
            e.printStackTrace()
        }
    }
}
