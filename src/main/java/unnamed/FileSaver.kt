/*
 * Writes a string to a new timestamped text file on the IO dispatcher, then passes the file path
 * to the callback on the main dispatcher.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FileSaver {
	var job: Job? = null

	fun save(filePath: String, deviceName: String, address: String, content: String, callback: UploadCallback?) {
		// Each call replaces job; the coroutine clears job when it finishes, if job is still its own. Device "D" at address
		// "A" gives a file name like "D_A_yyyy_MM_dd_HH_mm_ss.txt".
		job = CoroutineScope(AppDispatchers.io()).launch {
			val date = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(Date())
			val fileName = "${deviceName}_${address}_${date}.txt"
			val dir = File(filePath)
			if (!dir.exists()) {
				dir.mkdirs()
			} else {
				dir.delete()
				dir.mkdirs()
			}
			val file = File("$filePath${File.separator}$fileName")
			if (file.exists()) {
				file.delete()
			}
			// A failed createNewFile is only printed, and the write below is still attempted.
			try {
				file.createNewFile()
			} catch (e: IOException) {
				e.printStackTrace()
			}
			writeBytes(file.path, content.toByteArray(Charset.defaultCharset()))
			// The callback receives the path whether writeBytes returned true or false.
			withContext(AppDispatchers.main()) {
				callback?.onResult(file.path)
			}
			if (job === coroutineContext[Job]) {
				job?.cancel()
				job = null
			}
		}
	}

	/**
	 * Overwrites the file with data and returns true; any exception, including a null path or null
	 * data, is printed and gives false.
	 */
	fun writeBytes(filePath: String?, data: ByteArray?): Boolean {
		return try {
			val fileOutputStream = FileOutputStream(filePath)
			fileOutputStream.write(data)
			fileOutputStream.close()
			true
		} catch (ex: Exception) {
			println(ex.toString())
			false
		}
	}
}
