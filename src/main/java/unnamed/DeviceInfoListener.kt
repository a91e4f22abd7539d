package unnamed

import com.dornenex.xin.db.bean.Device

/**
 * A scale's battery level and its device information (versions, serial number) as a stored Device;
 * the defaults pass each event on to its other names.
 */
interface DeviceInfoListener {
    fun onPowerReceived(power: Int) { onDevicePower(power) }
    fun onDevicePower(power: Int) { onBatteryLevel(power) }
    fun onBatteryLevel(power: Int) {}

    fun onDeviceInfoReceived(deviceInfo: Device?) { onDeviceInfo(deviceInfo) }
    fun onDeviceInfo(info: Device?) { onDeviceInfoUpdated(info) }
    fun onDeviceInfoUpdated(deviceInfo: Device?) {}

    /** The backlight level the scale reports; the Torre scale has no backlight and reports none. */
    fun onBrightnessResult(process: Int) {}
}
