package unnamed

/** Replies of a Torre scale to settings and queries: battery, device information, backlight, modes and module switches. */
interface DeviceSettingCallback : DeviceCallback, ScaleEventListener {
    /** The backlight level the scale reports (F3 00), on a read and after a set. */
    fun onLightRead(light: Int) {}
}
