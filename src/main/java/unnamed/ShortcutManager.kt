package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

/**
 * Pins a device's shortcut on the home screen and tells the DeviceActionCallback how it went: the
 * launcher takes no shortcuts (onNoPermission), one of that id is pinned already and is updated
 * (onUpdatePinShortcut), or the pin request went out (onRequestPinShortcut).
 */
class ShortcutManager private constructor() : ActionExecutor {

    /**
     * One shared instance, built on first use of Provider.
     */
    object Provider {
        private val instance = ShortcutManager()

        fun getInstance(): ShortcutManager = instance
    }

    fun addShortcut(context: Context, info: ShortcutInfoCompat, shortcutAction: DeviceActionCallback) {
        // Only DENIED stops here. Any other status goes on, and it is passed along to the
        // callback.
        val check = NetworkStatus.getStatus(context)
        if (check == NetworkStatus.DENIED) {
            shortcutAction.onNoPermission(context, check, this)
            return
        }
        val pinned = ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)
        // A shortcut already pinned with the same id is updated in place, not requested again; the
        // callback gets updateShortcuts' result.
        if (pinned.any { it.id == info.id }) {
            shortcutAction.onUpdatePinShortcut(ShortcutManagerCompat.updateShortcuts(context, listOf(info)))
            return
        }
        // The callback gets whether the request was sent. With a null IntentSender, nothing is
        // told when the user accepts the pin.
        shortcutAction.onRequestPinShortcut(ShortcutManagerCompat.requestPinShortcut(context, info, null), check, this)
    }
}

/** The bitmap as the shortcut's icon, scaled to the size the launcher takes. */
fun ShortcutInfoCompat.Builder.setIconFromBitmap(bitmap: Bitmap, context: Context): ShortcutInfoCompat.Builder {
    // Scaled to exactly the launcher's largest icon size, so the bitmap's aspect ratio is not
    // kept.
    val width = ShortcutManagerCompat.getIconMaxWidth(context)
    val height = ShortcutManagerCompat.getIconMaxHeight(context)
    return setIcon(IconCompat.createWithBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true)))
}

/** A shortcut's intent must carry an action. */
fun ShortcutInfoCompat.Builder.setIntentWithAction(intent: Intent, action: String): ShortcutInfoCompat.Builder =
    setIntent(intent.setAction(action))
