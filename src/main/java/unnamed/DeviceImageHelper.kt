/*
 * Resolves device labels to image values from an in-memory list of DeviceImageVo entries, and
 * turns a downloaded device image into a home-screen shortcut. deviceImageList is shared state
 * that lookups read directly, so it must hold entries before findDictValueByLabel can return
 * anything. The download path writes the image to a file in the app's files directory and decodes
 * it in the download callback. It hands the bitmap to ShortcutHelper and then deletes the file.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.res.ResourcesCompat
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.model.DeviceImageVo
import java.io.File

object DeviceImageHelper {
    internal val deviceImageList = mutableListOf<DeviceImageVo>()

    /**
     * Looks up the image value for a device name, falling back to the "default" entry
     */
    fun findDictValueByLabel(deviceName: String): String? {
        // An empty list returns null at once; the "default" fallback is only consulted when the
        // list has entries.
        if (deviceImageList.isNotEmpty()) {
            // With duplicate labels only the first matching entry counts.
            val filter = deviceImageList.filter { it.dictLabel == deviceName }
            if (filter.isNotEmpty()) {
                return filter[0].dictValue
            }
            // Example: label "X" has no entry but a "default" entry exists, so the default entry's
            // value is returned.
            val filterDefault = deviceImageList.filter { it.dictLabel == "default" }
            if (filterDefault.isNotEmpty()) {
                return filterDefault[0].dictValue
            }
        }
        return null
    }

    /**
     * Downloads the device image and creates a shortcut with it
     */
    fun downloadDeviceImage(
        deviceName: String, address: String, deviceImageUrl: String?,
        context: Context, action: DeviceActionCallback
    ) {
        if (deviceImageUrl.isNullOrEmpty()) {
            return
        }
        var bitmap: Bitmap? = null
        // Named after the device, so two downloads for the same name share one file path.
        val iconFile: File = File(context.filesDir, deviceName + ".png")
        // Without network no download is attempted and only a toast is shown.
        if (NetworkChecker.isNetworkAvailable(context)) {

            if (deviceImageUrl != null) {
                ExcelExporter.downloadFile(deviceImageUrl, "", iconFile, null) {
                    // The shortcut is made only when the download left a file behind, so a failed
                    // download does nothing.
                    if (BitmapUtils.fileExists(iconFile)) {
                        bitmap = BitmapUtils.decodeFile(iconFile)
                        // If decoding fails, the bundled default shortcut icon is used instead.
                        bitmap = bitmap ?: BitmapUtils.drawableToBitmap(
                            ResourcesCompat.getDrawable(context.resources,
                                R.drawable.icon_default_shortcut, context.applicationContext.theme
                            )
                        )
                        bitmap?.let {
                            ShortcutHelper.addDeviceShortcut(deviceName, address, it, context, action)
                        }
                        // Deleted only after the shortcut call, because the bitmap is taken from
                        // this file.
                        FileUtil.deleteFile(iconFile)
                    }
                }
            }
        } else {
            ToastUtils.show(AppSettings.translate("WANG_LUO_YI_CHANG"))
        }
    }

    fun getDeviceImageList(): List<DeviceImageVo> {
        return deviceImageList
    }

    val instance: DeviceImageHelper
        get() = this
}
