package unnamed

import android.app.Activity
import android.content.Context

/**
 * Stand-in for the app's bridge to Google's Health Connect / Google Fit: that service is another
 * maker's and is not served here. It keeps the permission the user granted and the weights written
 * while it was granted, so the project's code runs; nothing leaves the machine.
 */
class HealthConnectHelper private constructor() {

    private var granted = false
    /** Weights (kg) written while access was granted, oldest first. */
    val writtenWeights = mutableListOf<Float>()

    fun initialize(activity: Activity) {
        granted = AppSettings.instance.isOpenGoogleFit()
    }

    fun isAvailable(context: Context): Boolean = granted

    fun writeWeight(context: Context, weightKg: Float) {
        if (granted) writtenWeights += weightKg
    }

    /** Asks for read/write access to weight; the stand-in grants it and reports it granted. */
    fun requestPermissions(activity: Activity, alreadyOpen: Boolean, callback: (Boolean) -> Unit) {
        granted = true
        callback(true)
    }

    fun revokeAccess(activity: Activity, callback: (Boolean) -> Unit) {
        granted = false
        callback(true)
    }

    companion object {
        val instance: HealthConnectHelper by lazy { HealthConnectHelper() }
    }
}
