package unnamed

/** Replies of a Torre scale to settings and queries: battery, device information, modes and module switches. */
interface DeviceSettingCallback : DeviceCallback, ScaleEventListener
