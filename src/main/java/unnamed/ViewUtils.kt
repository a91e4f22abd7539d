package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** View chores of the result screen: hiding a part and saving the whole report as a picture. */
object ViewUtils {
    fun hideView(view: View) {
        view.visibility = View.GONE
    }

    /**
     * Draws the view at its full content height (for a scroll view, all of its child) on white
     * and writes it to [file] as a JPEG; true when the file was written.
     */
    fun saveViewToFile(context: Context, view: View, file: File): Boolean {
        // A scroll view's single child holds the whole report; any other view is drawn as itself.
        val content = if (view is ViewGroup && view.childCount == 1) view.getChildAt(0) else view
        val width = view.width
        // The taller of the two. For example, a 1920 px screen over 3400 px of content gives a
        // 3400 px picture.
        val height = maxOf(view.height, content.height)
        // A view that is not laid out yet has no size, and createBitmap throws on zero.
        if (width <= 0 || height <= 0) return false
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // JPEG keeps no alpha, so the background is painted white first.
        canvas.drawColor(Color.WHITE)
        content.draw(canvas)
        return try {
            file.parentFile?.mkdirs()
            // compress returns false when encoding fails, and that is passed on.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } catch (e: IOException) {
            false
        }
    }
}
