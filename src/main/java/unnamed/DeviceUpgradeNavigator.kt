package unnamed

import com.dornenex.device.ui.deviceinfo.AboutDeviceActivity
import com.dornenex.device.ui.ota.DeviceUploadActivity

/**
 * Opens the upgrade screen from the about screen for its device. The version check of the
 * settings screen has set the upgrade screen's version and mode, and the about screen its
 * firmwareRevision.
 */
object DeviceUpgradeNavigator {
    /** A Wi-Fi scale, once it reports being on a network. */
    fun startWifiUpgrade(activity: AboutDeviceActivity) = startUpgrade(activity)

    fun startUpgrade(activity: AboutDeviceActivity) {
        // The upgrade screen reads its device from this static field, so it must be set before the
        // screen starts.
        DeviceUploadActivity.mDeviceInfo = AboutDeviceActivity.deviceInfo
        activity.startActivity(DeviceUploadActivity::class.java)
    }
}
