/*
 * Downloads a file over HTTP with OkHttp, streams the body into a local file, and reports progress
 * as a percentage plus a true or false result. downloadFile builds the URL and reports false at
 * once when the network check fails. Otherwise it launches an IO coroutine that copies the shared
 * headers into the request and enqueues it. A successful response goes to writeResponse, while
 * failures, non-2xx statuses and IOExceptions report false. Every result callback is posted to the
 * Main dispatcher through the shared downloadScope.
 */
package unnamed

import com.dornenex.network.utils.NetworkCommonUtils
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.log.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object ExcelExporter {
    /**
     * Runs the request setup on the IO dispatcher; every result callback launches on this same
     * scope with Dispatchers.Main.
     */
    val downloadScope = CoroutineScope(Dispatchers.IO)


    interface ProgressListener {
        fun onProgress(progress: Int)  // 进度回调接口
    }

    fun downloadFile(url: String = AppConfigCommon.serverUrl + AppConfigCommon.customBaseUrl + "app/bodyData/v2/download?uid=" + AppSettings.instance.uid, address: String = "", destFile: File,  listener: ProgressListener?=null,callback: ((Boolean) -> Unit)? = null)  {
        var  downloadUrl = url
        // The default url already ends with a uid query parameter, so the MAC is joined with &;
        // for example, address "AA:BB" appends "&deviceMac=AA:BB".
        if (!address.isNullOrEmpty()) {
            downloadUrl =
                url + "&deviceMac=" + address
        }
        LogUtils.d("downloadFile  downloadUrl:" + downloadUrl)
        // The network check runs only when an app context is set; with a null context the download
        // goes ahead unchecked.
        AppConfigCommon.appContext?.also { app->
            // 检查网络
            if (!NetworkChecker.isNetworkAvailable(app)) {
                // Shows a translated message before reporting false.
                ToastUtils.show(AppSettings.instance.translate("WANG_LUO_YI_CHANG"))
                callback?.let { it(false) }
                return
            }
        }
        downloadScope.launch {
            var isCancelled = false // 标记下载是否被取消
            val client = OkHttpClient()
            val builder = Request.Builder()
            for ((key, value) in NetworkCommonUtils.getHttpHeaders()) {
                // Null header values are sent as empty strings.
                builder.header(key, nullToEmpty(value))
            }
            val request = builder.url(downloadUrl).build()
            // enqueue runs the call on OkHttp's own threads, so these callbacks arrive outside the
            // coroutine.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (!isCancelled) {
                        downloadScope.launch(Dispatchers.Main) { callback?.let { it(false) } }
                        // 网络错误直接结束，不进行重试
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    if (!response.isSuccessful) {
                        // Closes the unused body to release the connection before reporting false.
                        response.close()
                        downloadScope.launch(Dispatchers.Main) { callback?.let { it(false) } }
                        return
                    }
                    try {
                        writeResponse(response,destFile,isCancelled,listener,callback)
                    } catch (e: IOException) {
                        downloadScope.launch(Dispatchers.Main) { callback?.let { it(false) } }
                    }
                }
            })
        }
    }

    @Throws(IOException::class)
    fun writeResponse(
        response: Response,
        destFile: File,
        isCancelled: Boolean,
        listener: ProgressListener?,
        callback: ((Boolean) -> Unit)?,
    ) {
        response.body?.also { responseBody ->
            val inputStream: InputStream = responseBody.byteStream()
            val outputStream = FileOutputStream(destFile)
            val buffer = ByteArray(4096)
            var totalBytesRead: Long = 0
            val fileSize: Long = responseBody.contentLength()

            var read: Int
            // Example: a 10000-byte body read in 4096-byte chunks reports progress 40, 81, then
            // 100, using Long integer division.
            while (inputStream.read(buffer).also { read = it } != -1 && !isCancelled) {
                outputStream.write(buffer, 0, read)
                totalBytesRead += read.toLong()
                listener?.onProgress((100 * totalBytesRead / fileSize).toInt()) // 更新进度
                LogHelper.log("totalBytesRead:=" + totalBytesRead+"  fileSize:="+fileSize)
            }
            outputStream.flush()
            outputStream.close()
            inputStream.close()
            if (!isCancelled) {
                // 下载完成回调
                downloadScope.launch(Dispatchers.Main) { callback?.let { it(true) } }
            }
        }?:run {
            downloadScope.launch(Dispatchers.Main) { callback?.let { it(false) } }
        }
    }

    fun nullToEmpty(str: String?): String = str ?: ""
}
