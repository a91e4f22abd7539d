/*
 * Uploads files to Aliyun object storage in two asynchronous stages: each public method first
 * requests an STS token from the user API for its file type, then passes the token to a private
 * observer that runs AliYunUploader with it. For app and device logs, a finished upload is then
 * registered with the backend by posting the returned file name and URL along with app and account
 * details. The caller's callback gets the outcome of that registration, or of the token request if
 * that fails. uploadFileToAliYun skips registration and sends the URL itself as the callback
 * message. The only shared state is pendingFile, which the app-log success handler sets and
 * clears.
 */
package unnamed

import android.content.Context
import com.dornenex.mvpbase.api.DeviceLogVo
import com.dornenex.mvpbase.api.UploadAppLogVO
import com.dornenex.network.net.ContentVo
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.aliyun.AliYunStsVo
import java.io.File

object AppLogUploader {
    /** The uploader itself, for callers that reach it as AppLogUploader.instance. */
    val instance: AppLogUploader get() = this

    /**
     * Shared by every upload because the uploader is a singleton object. It holds the desPath file
     * only between its assignment and its deletion in AppLogStsObserver, and is null the rest of
     * the time.
     */
    private var pendingFile: File? = null

    /**
     * 上传App日志文件到阿里云
     */
     fun uploadAppLog(
        context: Context,
        fileType: String = "APP_LOG",
        callback: (success: Boolean, message: String) -> Unit
    ) {
        // No name or path is passed here: AliYunUploader.uploadAppLogs picks the files itself and
        // reports their source and destination paths back.
        ApiProvider.getUserApi()
            .getStsToken(fileType)
            .subscribe(AppLogStsObserver(context,  callback))
    }

    /**
     * 上传AppLog 指定名称的文件到阿里云
     */
    fun uploadAppLogFile(
        context: Context,
        fileType: String = "APP_LOG",
        fileName: String,
        filePath: String,
        callback: (success: Boolean, message: String) -> Unit
    ) {
        // This uses the same token and registration flow as uploadAppLog, but uploads the one file
        // given by fileName and filePath and never deletes it.
        ApiProvider.getUserApi()
            .getStsToken(fileType)
            .subscribe(AppLogFileStsObserver(context, fileName, filePath, callback))
    }

    /**
     * 上传文件到阿里云 返回上传url
     */
    fun uploadFileToAliYun(
        context: Context,
        fileType: String = "APP_LOG",
        fileName: String,
        filePath: String,
        callback: (success: Boolean, message: String) -> Unit
    ) {
        // In this callback the message slot carries the uploaded file URL on success and an empty
        // string on every failure path.
        ApiProvider.getUserApi()
            .getStsToken(fileType)
            .subscribe(AliYunUrlObserver(context, fileName, filePath, callback))
    }



    /**
     * 上传设备日志到阿里云
     */
     fun uploadDeviceLog(
        context: Context,
        fileType: String = "DEVICE_LOG",
        fileName: String,
        filePath: String,
        deviceMac: String = "",
        callback: (success: Boolean, message: String) -> Unit
    ) {
        // deviceMac is sent unchanged in the DeviceLogVo, so with the default the backend receives
        // an empty MAC.
        ApiProvider.getUserApi()
            .getStsToken(fileType)
            .subscribe(DeviceLogStsObserver(context, fileName, filePath, deviceMac, callback))
    }

    // 1. AppLogStsObserver - 上传App日志文件到阿里云
    private class AppLogStsObserver(
        private val context: Context,
        private val callback: (success: Boolean, message: String) -> Unit
    ) : NetDataObserverImpl<AliYunStsVo>() {

        /**
         * A null token ends here without calling callback. Registration starts only when the
         * upload reports both a non-null name and a non-null URL.
         */
        override fun onResponse(aliYunStsVo: AliYunStsVo?, i: Int) {
            aliYunStsVo?.let {
                AliYunUploader.uploadAppLogs(
                    context = context,
                    aliYunStsVoLog = it
                ) { fileName, fileUrl, srcPath, desPath ->
                    if (fileName != null  && fileUrl != null) {
                        // 调用后台接口上传日志记录
                        val uploadAppLogVO = UploadAppLogVO().apply {
                            // appVersion is filled from appChannel and appType from the package
                            // name; DeviceLogStsObserver maps them the same way.
                            appVersion = AppConfigCommon.appChannel
                            appType = AppConfigCommon.appPackageName
                            accountId = AppSettings.accountId
                            this.fileName = fileName
                            this.fileUrl = fileUrl
                            userAgent = AppConfigCommon.deviceInfo
                        }
                        // The caller is told about the backend registration result, not about the
                        // storage upload on its own.
                        ApiProvider.getUserApi()
                            .uploadAppLog(uploadAppLogVO)
                            .subscribe(object : NetDataObserverImpl<Any>() {
                                override fun onResponse(data: Any?, code: Int) {
                                    callback(true, "上传日志成功")
                                    // Local files are removed only after the backend accepts the
                                    // record. On either failure path both srcPath and desPath stay
                                    // on disk.
                                    val file = File(srcPath)
                                    FileUtil.deleteFile(file)
                                    // pendingFile is assigned and cleared within this handler, so
                                    // it is null again once the handler returns.
                                    pendingFile = File(desPath) // 记录目标文件
                                    pendingFile?.let{ file ->
                                        FileUtil.deleteFile(file) // 删除保存的文件
                                        pendingFile = null  // 清空引用
                                    }
                                }

                                // Both failure paths report false and leave the source and
                                // destination files in place.
                                override fun onError(e: Throwable) {
                                    callback(false, "Test上传日志失败")
                                }

                                override fun onResponseCode(data: ContentVo<*>?) {
                                    callback(false, "上传日志失败")
                                }
                            })
                    }
                }
            }
        }

        /**
         * A failed token request is reported as false, and no upload is attempted.
         */
        override fun onError(e: Throwable) {
            callback(false, "Test获取阿里云token失败")
        }

        override fun onResponseCode(data: ContentVo<*>?) {
            callback(false, "Test获取阿里云token失败")
        }
    }

    // AppLogFileStsObserver - 上传AppLog指定名称的文件到阿里云
    private class AppLogFileStsObserver(
        private val context: Context,
        private val fileName: String,
        private val filePath: String,
        private val callback: (success: Boolean, message: String) -> Unit
    ) : NetDataObserverImpl<AliYunStsVo>() {

        override fun onResponse(aliYunStsVo: AliYunStsVo?, i: Int) {
            aliYunStsVo?.let {
                // The lambda's fileName shadows the constructor field. The name returned by the
                // uploader is what gets registered, not necessarily the one passed in.
                AliYunUploader.uploadFile(
                    context = context,
                    aliYunStsVoLog = it,
                    fileName = fileName,
                    filePath = filePath
                ) { fileName, fileUrl ->
                    if (fileName != null  && fileUrl != null) {
                        // 调用后台接口上传日志记录
                        val uploadAppLogVO = UploadAppLogVO().apply {
                            appVersion = AppConfigCommon.appChannel
                            appType = AppConfigCommon.appPackageName
                            accountId = AppSettings.accountId
                            this.fileName = fileName
                            this.fileUrl = fileUrl
                            userAgent = AppConfigCommon.deviceInfo
                        }
                        ApiProvider.getUserApi()
                            .uploadAppLog(uploadAppLogVO)
                            .subscribe(object : NetDataObserverImpl<Any>() {
                                // Unlike the app-log path, success here deletes nothing from disk.
                                override fun onResponse(data: Any?, code: Int) {
                                    callback(true, "上传日志成功")
                                }

                                override fun onError(e: Throwable) {
                                    callback(false, "Test上传日志失败")
                                }

                                override fun onResponseCode(data: ContentVo<*>?) {
                                    callback(false, "Test上传日志失败")
                                }
                            })
                    }
                }
            }
        }

        override fun onError(e: Throwable) {
            callback(false, "Test获取阿里云token失败")
        }

        override fun onResponseCode(data: ContentVo<*>?) {
            callback(false, "Test获取阿里云token失败")
        }
    }


    // 上传文件到阿里云 上传成功返回上传url
    private class AliYunUrlObserver(
        private val context: Context,
        private val fileName: String,
        private val filePath: String,
        private val callback: (success: Boolean, fileUrl: String) -> Unit
    ) : NetDataObserverImpl<AliYunStsVo>() {

        override fun onResponse(aliYunStsVo: AliYunStsVo?, i: Int) {
            // This is the only observer that reports a null token: the elvis branch calls callback
            // with false and an empty string.
            aliYunStsVo?.let {
                AliYunUploader.uploadFile(
                    context = context,
                    aliYunStsVoLog = it,
                    fileName = fileName,
                    filePath = filePath
                ) { fileName, fileUrl ->
                    if (fileUrl != null){
                        // On success the message is the uploaded file URL, for example the object
                        // URL returned by AliYunUploader.
                        callback(true, fileUrl)
                    } else {
                        // A missing URL counts as failure even if a file name came back.
                        callback(false, "")
                    }

                }
            }?: callback(false, "")
        }

        override fun onError(e: Throwable) {
            callback(false, "")
        }

        override fun onResponseCode(data: ContentVo<*>?) {
            callback(false, "")
        }
    }




    // 2. DeviceLogStsObserver - 上传设备日志到阿里云
    private class DeviceLogStsObserver(
        private val context: Context,
        private val fileName: String,
        private val filePath: String,
        private val deviceMac: String,
        private val callback: (success: Boolean, message: String) -> Unit
    ) : NetDataObserverImpl<AliYunStsVo>() {

        /**
         * Registration needs both a returned name and a URL, but the record uses the constructor's
         * fileName rather than the returned one.
         */
        override fun onResponse(aliYunStsVo: AliYunStsVo?, i: Int) {
            aliYunStsVo?.let {
                AliYunUploader.uploadFile(
                    context = context,
                    aliYunStsVoLog = it,
                    fileName = fileName,
                    filePath = filePath
                ) { fileName, fileUrl ->
                    if (fileName != null && fileUrl != null) {
                        // 调用后台接口上传设备日志记录
                        val deviceLogVo = DeviceLogVo().apply {
                            appType = AppConfigCommon.appPackageName
                            appVersion = AppConfigCommon.appChannel
                            // The qualified this@DeviceLogStsObserver reads the observer's fields,
                            // because inside apply the bare names would refer to the DeviceLogVo
                            // properties.
                            this.deviceMac = this@DeviceLogStsObserver.deviceMac
                            this.fileName = this@DeviceLogStsObserver.fileName
                            this.fileUrl = fileUrl
                            accountId = AppSettings.accountId
                        }
                        ApiProvider.getUserApi()
                            .uploadDeviceLog(deviceLogVo)
                            .subscribe(object : NetDataObserverImpl<Any>() {
                                override fun onResponse(data: Any?, code: Int) {
                                    // The device log file is not deleted after a successful
                                    // registration.
                                    callback(true, "上传日志成功")
                                }

                                override fun onError(e: Throwable) {
                                    callback(false, "Test上传日志失败")
                                }

                                override fun onResponseCode(data: ContentVo<*>?) {
                                    callback(false, "Test上传日志失败")
                                }
                            })
                    }
                }
            }
        }

        override fun onError(e: Throwable) {
            callback(false, "Test获取阿里云token失败")
        }

        override fun onResponseCode(data: ContentVo<*>?) {
            callback(false, "Test获取阿里云token失败")
        }
    }
}
