/*
 * Exports the current user's food records as an .xlsx file and shares it from a
 * HistoryFoodReportActivity. A dialog is shown first; then, on a background dispatcher, the token
 * is refreshed, and only when that succeeds is the export downloaded into the activity's files
 * directory and shared. Each outcome path (download success, download failure, refresh failure)
 * hides the dialog.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import com.dornenex.device.ui.manager.detail.HistoryFoodReportActivity
import com.dornenex.network.utils.NetworkCommonUtils
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.log.LogUtils
import java.io.File

fun HistoryFoodReportActivity.shareMeasureData() {
    showDialog("")
    val currentUaerBean = UserInfoRepository.getInstance().getUserByUid(AppSettings.uid)
    // If no user matches the uid, the safe call inside the template makes the name part the text
    // null.
    val fileName = "/Excel/${currentUaerBean?.userName}-${(DateUtils.formatTimeMillis(System.currentTimeMillis()))}.xlsx"
    LogUtils.d("shareMeasureData fileName:$fileName")
    val file = File(context.filesDir, fileName)
    val parentFile = file.parentFile
    // The Excel directory must exist before the download writes the file into it.
    if (parentFile !=null && !parentFile.exists()){
        parentFile.mkdirs()
    }
    CoroutineLauncher.launch(lifecycleScope) {
        CoroutineLauncher.withContext(AppDispatchers.background()) {
            // The export is only downloaded after the token has been refreshed
            NetworkCommonUtils.refreshToken { isSuccessRefresh ->
                if (isSuccessRefresh) {
                    ExcelExporter.downloadFile(AppConfigCommon.serverUrl + AppConfigCommon.customBaseUrl + "food/record/export?uid=" + AppSettings.uid, destFile = file, listener = object : ExcelExporter.ProgressListener {
                        override fun onProgress(progress: Int) {
                            LogUtils.d("下载进度$progress")
                        }
                    }) { isDownloadSuccess ->
                        if (isDownloadSuccess) {
                            hideDialog()
                            ToastUtils.show(AppSettings.translate("CHENG_GONG"))
                            shareFile(file)
                        } else {
                            hideDialog()
                            ToastUtils.show(AppSettings.translate("SHI_BAI"))
                        }
                    }
                } else {
                    // A failed refresh never reaches the download callback, so the dialog is
                    // hidden here, switching to the main dispatcher.
                    CoroutineLauncher.launch(this@withContext) {
                        CoroutineLauncher.withContext(AppDispatchers.main()) {
                            hideDialog()
                        }
                    }
                }
            }
        }
    }

}
