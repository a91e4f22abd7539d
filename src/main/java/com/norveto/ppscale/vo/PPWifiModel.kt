package com.norveto.ppscale.vo

/** A Wi-Fi network that the scale found: its SSID and signal strength (0-100). */
class PPWifiModel {
    var ssid: String? = null
    /**
     * Strength is on a 0 to 100 scale, not in dBm.
     */
    var sign: Int = 0
}
