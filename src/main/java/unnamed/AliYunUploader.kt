/*
 * Zips the app's log folder, or takes a given file, and uploads it to OSS object storage in the
 * background, reporting the result through caller callbacks. Both public entry points launch a
 * coroutine on AppDispatchers.io() and call uploadToOss. uploadToOss builds a new client from
 * temporary STS credentials and starts an asynchronous put. UploadCallback turns the put result
 * into either a public URL or two nulls.
 */
package unnamed

import android.content.Context

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.dornenex.toolsutils.aliyun.AliYunStsVo
import com.dornenex.toolsutils.log.LogUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object AliYunUploader {
    /**
     * 上传日志文件
     */
    fun uploadAppLogs(
        context: Context,
        aliYunStsVoLog: AliYunStsVo,
        uploadCallback: (type: String?, url: String?, logPath: String?, zipLogPath: String?) -> Unit,
    ) {
        val scope = CoroutineScope(AppDispatchers.io())
        var job: Job? = null
        // On success the callback gets the file name and URL, on failure two nulls, plus the log
        // folder and zip paths either way; the job is then cancelled.
        job = scope.launch {
            zipAndUploadLogs { zipName, logPath, zipPath ->
                // 上传zip包到OSS服务器
                uploadToOss(aliYunStsVoLog, context, zipName, zipPath) { type, url ->
                    uploadCallback.invoke(type, url, logPath, zipPath)
                    // 结束当前协程
                    job?.cancel()
                }
            }
        }
    }

    fun uploadFile(
        context: Context,
        aliYunStsVoLog: AliYunStsVo,
        fileName: String,
        filePath: String,
        uploadCallback: (type: String?, url: String?) -> Unit,
    ) {
        val scope = CoroutineScope(AppDispatchers.io())
        var job: Job? = null
        // Unlike uploadAppLogs, the file is sent unzipped under fileName.
        job = scope.launch {
            // 上传文件到OSS服务器
            uploadToOss(aliYunStsVoLog, context, fileName, filePath) { type, url ->
                uploadCallback.invoke(type, url)
                // 结束当前协程
                job?.cancel()
            }
        }
    }

    private fun uploadToOss(
        aliYunStsVoLog: AliYunStsVo,
        context: Context,
        zipName: String?,
        zipPath: String?,
        callback: (type: String?, url: String?) -> Unit
    ) {
        // Allows a 120 s socket timeout and a 60 s connect timeout, with up to three retries.
        val conf = ClientConfiguration().apply {
            socketTimeout = 120000
            connectionTimeout = 60000
            maxErrorRetry = 3
        }

        val credentialProvider =
            OSSStsTokenCredentialProvider(
                aliYunStsVoLog.accessKeyId,
                aliYunStsVoLog.accessKeySecret,
                aliYunStsVoLog.securityToken
            )

        val oss = OSSClient(context, aliYunStsVoLog.endPoint, credentialProvider, conf)
        // The object key is dir plus name with no separator added, so dir "logs/" and name "a.zip"
        // give the key "logs/a.zip".
        val put = PutObjectRequest("example-bucket", aliYunStsVoLog.dir + zipName, zipPath.toString())
        oss.asyncPutObject(put, UploadCallback(callback, zipName, aliYunStsVoLog))
        // 上传进度达到总大小时记录日志，等待服务器返回结果
        put.progressCallback = OSSProgressCallback<PutObjectRequest> { _, currentSize, totalSize ->
            if (currentSize >= totalSize) {
                // Runs when the sent bytes reach the total; the upload still counts as done only
                // when onSuccess or onFailure arrives.
                LogUtils.d("上传数据已发送完毕:=$currentSize/$totalSize")
            }
        }
    }

    /**
     * 打zip包，并将zip名称、日志路径和zip路径交给回调
     */
    fun zipAndUploadLogs(type: String = "", block: (zipName: String, logPath: String, zipPath: String) -> Unit) {
        // A non-empty type limits the archive to that subfolder of the app log folder.
        val logPath: String = if (type.isNotEmpty()) {
            "${LogPathProvider.rootPath()}/Log/${LogUtils.UploadLogType.AppLog.logType}/$type"
        } else {
            "${LogPathProvider.rootPath()}/Log/${LogUtils.UploadLogType.AppLog.logType}"
        }
        val now = Date()
        val fmt = SimpleDateFormat("yyyy-MM-dd-HH_mm_ss", Locale.CHINA)
        // Names are stamped to the second, so two zips made within the same second get the same
        // name and path.
        val zipName = "Android_${LogUtils.logFileTag()}_${LogUtils.logFileSubTag()}_${fmt.format(now)}.zip"
        // The zip is written to the root folder, outside the Log folder being zipped.
        val zipPath = "${LogPathProvider.rootPath()}/${zipName}"
        ZipUtils.zipToFile(logPath, zipPath)
        // Runs only after zipToFile returns, and hands over the zip name, the source folder and
        // the zip path.
        block.invoke(zipName, logPath, zipPath)
    }

    private class UploadCallback(
        private val callback: ((String?, String?) -> Unit),
        private val fileName: String?,
        private val stsVo: AliYunStsVo
    ) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
            LogUtils.d("上传日志成功")
            callback.invoke(fileName, "https://example-bucket.${stsVo.endPoint}/${stsVo.dir}$fileName")
            LogUtils.d("日志的zip上传的url:=" + "https://example-bucket.${stsVo.endPoint}/${stsVo.dir}${fileName}")
        }

        override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException, serviceException: ServiceException) {
            LogUtils.d("上传日志失败")
            // Callers can tell a failure only by both values being null.
            callback.invoke(null, null)
        }
    }

}
