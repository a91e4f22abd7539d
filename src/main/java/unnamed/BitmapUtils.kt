package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import java.io.File

/** Pictures of the device icons for shortcuts. */
object BitmapUtils {
    /**
     * An empty file counts as missing, so a zero-byte file is never decoded.
     */
    fun fileExists(file: File?): Boolean = file != null && file.isFile && file.length() > 0

    /** The picture in the file, or null when it can't be read as one. */
    fun decodeFile(file: File): Bitmap? = BitmapFactory.decodeFile(file.absolutePath)

    /** The drawable painted at its own size (1x1 when it has none); null for no drawable. */
    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) return null
        // This returns the drawable's own bitmap, not a copy, so recycling it also empties the
        // drawable.
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        // Colour drawables report -1 as their size. The 1x1 fallback keeps createBitmap from
        // throwing on a size of 0 or less.
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }
}
