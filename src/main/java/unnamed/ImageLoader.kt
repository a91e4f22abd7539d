package unnamed

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * The app's image loading, on Glide.
 */
object ImageLoader {
    /**
     * Loads are bound to an activity's lifecycle; with an application context they last as long as
     * the app.
     */
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)

    /** Loads that stop with the fragment. */
    @JvmStatic
    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)

    /** Loads that belong to the view's screen. */
    @JvmStatic
    fun with(view: View): RequestManager = Glide.with(view)

    /**
     * The Glide singleton, for cache control such as clearMemory.
     */
    @JvmStatic
    fun get(context: Context): Glide = Glide.get(context)
}
