/*
 * Adds launcher shortcuts for devices. addDeviceShortcut finds the target activity class and calls
 * createShortcut. createShortcut builds a ShortcutInfoCompat whose intent carries the shortcut
 * name, id, shortcut flag and device address, then passes it on with the caller's callback.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.pm.ShortcutInfoCompat
import com.dornenex.mvpbase.ui.AppActivity

object ShortcutHelper {
    fun getNetworkStatus(context: Context): String {
        // Codes -1, 0 and 1 each have their own key, while 2 and any other code share one key.
        return when (NetworkStatus.getStatus(context)) {
            -1 -> AppSettings.translate("YI_JIN_ZHI")
            0 -> AppSettings.translate("YI_TONG_YI")
            1 -> AppSettings.translate("XUN_WEN")
            2 -> AppSettings.translate("WEI_ZHI")
            else -> AppSettings.translate("WEI_ZHI")
        }
    }

    fun createShortcut(
        item: ShortcutInfo,
        context: Context,
        clazz: Class<*>,
        address: String,
        bitmap: Bitmap,
        shortcutAction: DeviceActionCallback
    ) {
        val shortcutId = item.uid
        val shortcutName = item.label

        val builder = ShortcutInfoCompat.Builder(context, shortcutId)
        builder.setShortLabel(shortcutName)
        builder.setAlwaysBadged()
        builder.setIconFromBitmap(bitmap, context)

        val targetIntent = Intent(context, clazz)
        // These extras let the started activity see that it was opened from a shortcut and read
        // the address that was passed in.
        targetIntent.putExtra(AppActivity.Companion.ShortcutIntentKey.ShortcutName.key, shortcutName)
        targetIntent.putExtra(AppActivity.Companion.ShortcutIntentKey.ShortcutId.key, shortcutId)
        targetIntent.putExtra(AppActivity.Companion.ShortcutIntentKey.IsShortcut.key, true)
        targetIntent.putExtra(AppActivity.Companion.ShortcutIntentKey.Address.key, address)
        builder.setIntentWithAction(targetIntent, Intent.ACTION_VIEW)

        val shortcutInfoCompat = builder.build()
        ShortcutManager.Provider.getInstance().addShortcut(context, shortcutInfoCompat, shortcutAction = shortcutAction)
    }

    data class ShortcutInfo(var uid: String, var label: CharSequence, var drawableRes: Int)

    @SuppressLint("SuspiciousIndentation")
    fun addDeviceShortcut(deviceName: String, deviceAddress: String, bitmap: Bitmap,context: Context, action: DeviceActionCallback) {
        /**
         * If no class is found under that name, no shortcut is created and the callback is never
         * passed on.
         */
        val device = ActivityStack.getInstance().getActivityClass("com.dornenex.main.ui.TransparentActivity")
        if (device != null) {
            // The device name is both id and label, so two devices with the same name get the same
            // shortcut id.
            val item = ShortcutInfo(deviceName,deviceName,0)
            createShortcut(item,context,device,deviceAddress, bitmap,action)
        }
    }

    /** Opens the app's page of the system settings, where the launcher's shortcut permission is granted. */
    fun openGuide(context: Context) {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            android.net.Uri.fromParts("package", context.packageName, null))
        // Android needs this flag to start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
