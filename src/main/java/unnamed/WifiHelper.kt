package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager

/**
 * The phone's own Wi-Fi: whether it is joined to a network and that network's name, which the
 * Wi-Fi list of the scale's network setup offers first.
 */
class WifiHelper private constructor(private val context: Context) {

    /** True when the active network is a Wi-Fi network. */
    val isConnected: Boolean
        get() {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
            // No active network, or no capabilities for it, reads as not connected.
            val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
            return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }

    /** The SSID without the quotes the system puts around it; null when the system hides it. */
    @SuppressLint("MissingPermission")
    fun currentSsid(): String? {
        // Taken from the application context rather than the given one.
        val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return null
        val ssid = wm.connectionInfo?.ssid ?: return null
        // The system reports this value instead of the name when the app may not see it.
        if (ssid == WifiManager.UNKNOWN_SSID) {
            return null
        }
        // The name wrapped in quotes, e.g. HomeNet, loses them. A name without both quotes stays
        // as it is.
        return ssid.removeSurrounding("\"")
    }

    companion object {
        /**
         * Every call builds a new helper around the given context.
         */
        fun from(context: Context): WifiHelper = WifiHelper(context)
    }
}
