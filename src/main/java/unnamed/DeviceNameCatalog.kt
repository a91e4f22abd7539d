package unnamed

/**
 * Scale names the SDK knows without a device config entry (Device.json), grouped by what they
 * can do. Empty sets: every scale that the app handles comes from the config list.
 */
object DeviceNameCatalog {
    object DeviceNameSets {
        /**
         * Every set is empty, so any membership check here is false. A scale's kind must therefore
         * come from the device config.
         */
        @JvmField val knownDeviceNames: Set<String> = setOf()
        @JvmField val inScaleDevices: Set<String> = setOf()
        @JvmField val directCalculateDevices: Set<String> = setOf()
        @JvmField val needNotCalculateDevices: Set<String> = setOf()
        @JvmField val broadcastDevices: Set<String> = setOf()
        @JvmField val directConnectDevices: Set<String> = setOf()
        @JvmField val directOnlyDevices: Set<String> = setOf()
        @JvmField val heartRateDevices: Set<String> = setOf()
        @JvmField val historyDevices: Set<String> = setOf()
        @JvmField val bmdjDevices: Set<String> = setOf()
        @JvmField val wifiDevices: Set<String> = setOf()
        @JvmField val nonWifiNames: Set<String> = setOf()
    }
}
