package unnamed

import com.dornenex.xin.db.bean.Device

/**
 * A scale's battery level and its device information (versions, serial number) as a stored Device;
 * the defaults pass each event on to its other names.
 */
interface DeviceInfoListener {
    /**
     * Chained defaults: overriding a name stops the event before the later names. The Device may
     * arrive as null.
     */
    fun onPowerReceived(power: Int) { onDevicePower(power) }
    fun onDevicePower(power: Int) { onBatteryLevel(power) }
    fun onBatteryLevel(power: Int) {}

    fun onDeviceInfoReceived(deviceInfo: Device?) { onDeviceInfo(deviceInfo) }
    fun onDeviceInfo(info: Device?) { onDeviceInfoUpdated(info) }
    fun onDeviceInfoUpdated(deviceInfo: Device?) {}

    /** The backlight level the scale reports (a Torre scale's F3 00), on a read and after a set. */
    fun onBrightnessResult(process: Int) {}
}
