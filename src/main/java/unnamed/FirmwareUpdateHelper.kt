package unnamed

import com.dornenex.device.ui.ota.DeviceUploadActivity
import com.dornenex.device.ui.ota.DeviceUploadActivity.Companion.UIType
import java.io.File

/**
 * The upgrade screen's transfers: a Wi-Fi scale upgrades itself (ScaleDeviceManager2's user OTA on
 * the new protocol, ScaleDeviceManager's OTA on the legacy one); any other scale gets the package
 * that the server's zipFilePath names, downloaded and sent over Bluetooth (DFU). Each transfer
 * moves the screen to uploading, shows its percentage and ends it on success or failure.
 */
object FirmwareUpdateHelper {

    /**
     * A state code of 0 is treated as failure. Any other code is only logged.
     */
    fun startDeviceUpdate(activity: DeviceUploadActivity) {
        // The user OTA reports a state code through onProgress and the percentage through onResult;
        // a failure comes as onProgress(0), as a DFU error does.
        ScaleDeviceManager2.startUserOtaUpdate(UploadHandler(activity) { AppLogger.info("user OTA state $it"); if (it == 0) show(activity, UIType.DeviceUploadFail) })
    }

    fun startScaleUpdate(activity: DeviceUploadActivity) {
        // The legacy OTA reports its percentage through onProgress.
        ScaleDeviceManager.startOta(UploadHandler(activity) { activity.mCircularProgressAnimationBar?.setProgress(it) })
    }

    /**
     * Downloads the package at [url] into the app's files; [done] gets the file's path, or null
     * when the download failed, and the percentage the download reached.
     */
    fun downloadFirmware(activity: DeviceUploadActivity, url: String, done: (String?, Int) -> Unit) {
        // The file is named after the URL's last path part, or firmware.zip when the URL ends in a
        // slash. For example, …/v2/pkg.zip is saved as files/firmware/pkg.zip.
        val file = File(activity.filesDir, "firmware/" + url.substringAfterLast('/').ifEmpty { "firmware.zip" })
        file.parentFile?.mkdirs()
        // Holds the last percentage reported. The listener writes it, and it is read once the
        // download ends.
        var percent = 0
        val progress = object : ExcelExporter.ProgressListener {
            override fun onProgress(progress: Int) {
                percent = progress
            }
        }
        // done runs on the UI thread. A failed download and a missing file both give a null path.
        ExcelExporter.downloadFile(url, "", file, progress) { ok ->
            activity.runOnUiThread { done(if (ok && file.exists()) file.absolutePath else null, percent) }
        }
    }

    /** Sends the downloaded package at [path] to the scale (DFU); [progress] is the download's percentage. */
    fun onFirmwareDownloaded(activity: DeviceUploadActivity, path: String, progress: Int) {
        // version and firmwareRevision are sent as empty strings when they are unset.
        AppLogger.info("firmware downloaded ($progress%): $path")
        // A DFU error comes as onProgress(0).
        ScaleDeviceManager2.startOta(path, DeviceUploadActivity.version.orEmpty(),
            DeviceUploadActivity.firmwareRevision.orEmpty(), UploadHandler(activity) { if (it == 0) show(activity, UIType.DeviceUploadFail) })
    }

    /**
     * Every panel change runs on the UI thread, whichever thread reports the event. The state is
     * set before the screen redraws from it.
     */
    private fun show(activity: DeviceUploadActivity, type: UIType) {
        activity.runOnUiThread {
            DeviceUploadActivity.uiType = type.uiType
            activity.showDiffUIForUiType()
        }
    }

    /** Start shows the uploading panel, onResult the percentage, stop the success panel; onProgress goes to [onState]. */
    private class UploadHandler(val activity: DeviceUploadActivity, val onState: (Int) -> Unit) : ActionHandler() {
        override fun onStart() = show(activity, UIType.DeviceUploading)

        override fun onResult(result: Int) {
            activity.runOnUiThread { activity.mCircularProgressAnimationBar?.setProgress(result) }
        }

        override fun onProgress(progress: Int) {
            activity.runOnUiThread { onState(progress) }
        }

        /**
         * onStop always shows the success panel. Failures reach the screen only through onState.
         */
        override fun onStop() = show(activity, UIType.DeviceUploadSuccess)
    }
}
