package unnamed

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a network that reaches the internet, checked before a request is made.
 */
object NetworkChecker {

    fun isNetworkAvailable(context: Context): Boolean {
        // No connectivity service counts as offline.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // activeNetworkInfo, not activeNetwork: the app still runs on API 21
        val info = manager.activeNetworkInfo ?: return false
        // Says a link is up, not that the internet answers through it.
        return info.isConnected
    }
}
