/*
 * Helpers that set an icon or an intent on a ShortcutInfoCompat.Builder and return the builder for
 * chaining. Resource and Drawable inputs are turned into a Bitmap by ImageUtils and routed through
 * setIconFromBitmap. That function scales the bitmap for the launcher only when sharpWithLauncher
 * is true and the device runs Android O or later.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.IconCompat

@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.O)
fun isOreoOrLater(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

fun setIconFromResource(
    builder: ShortcutInfoCompat.Builder,
    drawableIds: Int,
    context: Context,
    sharpWithLauncher: Boolean = true
): ShortcutInfoCompat.Builder {
    // The application context's theme, not the caller's, resolves any themed attributes in the
    // drawable.
    val drawable = ResourcesCompat.getDrawable(
        context.resources,
        drawableIds,
        context.applicationContext.theme
    )
    val bitmap = ImageUtils.drawableToBitmap(drawable)
    return setIconFromBitmap(builder, bitmap, context, sharpWithLauncher)
}

fun setIconFromBitmap(
    builder: ShortcutInfoCompat.Builder,
    bitmap: Bitmap,
    context: Context,
    sharpWithLauncher: Boolean = true
): ShortcutInfoCompat.Builder {
    // When sharpWithLauncher is false, or the device is below Android O, the bitmap is used as
    // given.
    return if (sharpWithLauncher && isOreoOrLater()) {
        builder.setIcon(
            IconCompat.createWithBitmap(ImageUtils.scaleForLauncher(bitmap, context))
        )
    } else {
        builder.setIcon(IconCompat.createWithBitmap(bitmap))
    }
}

fun setIconFromDrawable(
    builder: ShortcutInfoCompat.Builder,
    drawable: Drawable,
    context: Context,
    sharpWithLauncher: Boolean = true
): ShortcutInfoCompat.Builder {
    val bitmap = ImageUtils.drawableToBitmap(drawable)
    return setIconFromBitmap(builder, bitmap, context, sharpWithLauncher)
}

fun setIntentWithAction(
    builder: ShortcutInfoCompat.Builder,
    intent: Intent,
    action: String = Intent.ACTION_VIEW
): ShortcutInfoCompat.Builder {
    // An action already on the intent is kept. Only a null or empty action is replaced, by
    // ACTION_VIEW unless another action is passed. The intent is modified in place.
    if (TextUtils.isEmpty(intent.action)) {
        intent.action = action
    }
    return builder.setIntent(intent)
}
