package unnamed

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Bitmaps for shortcut icons.
 */
object ImageUtils {

    /** Draws [drawable] onto a bitmap of its own size (1x1 for a drawable without one). */
    @JvmStatic
    fun drawableToBitmap(drawable: Drawable?): Bitmap {
        // A bitmap drawable's own bitmap is returned, not a copy, so drawing on it changes the
        // drawable.
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        // Colour and similar drawables report -1 for their size; those get 1 pixel.
        val width = drawable?.intrinsicWidth?.takeIf { it > 0 } ?: 1
        val height = drawable?.intrinsicHeight?.takeIf { it > 0 } ?: 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        if (drawable != null) {
            val canvas = Canvas(bitmap)
            // draw paints into the drawable's bounds, so the bounds are set to fill the bitmap.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        return bitmap
    }

    /** Scales [bitmap] to the launcher's icon size, so that the launcher shows it sharp. */
    @JvmStatic
    fun scaleForLauncher(bitmap: Bitmap, context: Context): Bitmap {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val size = manager?.launcherLargeIconSize ?: return bitmap
        // An unknown size, or a bitmap already square at that size, is returned as it is.
        if (size <= 0 || (bitmap.width == size && bitmap.height == size)) return bitmap
        // A bitmap that isn't square is stretched to a square.
        return Bitmap.createScaledBitmap(bitmap, size, size, true)
    }
}
