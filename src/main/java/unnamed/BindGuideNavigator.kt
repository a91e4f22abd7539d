package unnamed

import com.dornenex.device.ui.bind.BindDeviceTypeGuideActivity
import com.dornenex.mvpbase.other.PermissionType
import com.dornenex.mvpbase.ui.AppActivity

/**
 * The home screen's weigh button: opens the add-device guide once the Bluetooth scan permissions
 * are granted, else the permission hint screen, which opens that guide after them.
 */
object BindGuideNavigator {
    fun openBindGuide(activity: AppActivity) {
        // Only onGranted is handled here.
        activity.applyForPermission(PermissionType.BLUETOOTH_SCAN, object : AppActivity.PermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                // A partial grant counts as not granted, so the hint screen shows instead of the
                // guide.
                if (all) {
                    BindDeviceTypeGuideActivity.start(activity, BindDeviceTypeGuideActivity.Companion.JumType.BindNormal.value)
                } else {
                    DeviceHelper.startDevicePermissionHintActivity(activity, 0)
                }
            }
        })
    }
}
