/*
 * Reads a text asset into one string by joining its lines with no separators, because readLine
 * drops line endings; lines "ab" and "cd" give "abcd".
 */
package unnamed

import android.content.Context

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object AssetReader {
    
    fun readAssetFile(context: Context, filePath: String): String {
        val stringBuilder = StringBuilder()
        try {
            context.assets.open(filePath).use { inputStream ->
                BufferedReader(InputStreamReader(inputStream)).use { reader ->
                    var line: String?
                    while (reader.readLine().also { line = it } != null) {
                        stringBuilder.append(line)
                    }
                }
            }
        } catch (e: IOException) {
            // On a read error the trace is printed and the text read so far, possibly empty, is
            // returned.
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }
}
