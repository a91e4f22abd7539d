package unnamed

import android.content.Context
import android.location.LocationManager

/**
 * Whether the device's location service is on (GPS or network), which Bluetooth scanning needs.
 */
object LocationSettingsUtil {
    fun isEnabled(context: Context): Boolean {
        // No location service counts as switched off.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /** Opens the system's location settings, where the user switches the location service on. */
    fun openLocationSettings(context: Context) {
        val intent = android.content.Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Starting an activity from a non-Activity context without NEW_TASK throws.
        if (context !is android.app.Activity) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Throws ActivityNotFoundException when no app handles the location settings action.
        context.startActivity(intent)
    }
}
