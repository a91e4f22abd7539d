package unnamed

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat

/**
 * The launcher's leave to add shortcuts to the home screen, as ShortcutHelper labels it: -1
 * forbidden, 0 granted, 1 asked each time, 2 unknown. Android tells only whether the launcher takes
 * pin requests at all; where it does, what the user allows stays unknown.
 */
object NetworkStatus {
    /**
     * The values 0 and 1 are never returned here.
     */
    const val DENIED = -1
    const val UNKNOWN = 2

    /**
     * Only UNKNOWN or DENIED.
     */
    fun getStatus(context: Context): Int =
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) UNKNOWN else DENIED
}
