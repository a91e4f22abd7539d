package unnamed

import com.bumptech.glide.Glide

/**
 * The images that ImageLoader (Glide) keeps in memory; the home screen frees them when it closes.
 */
class ImageCacheManager private constructor() {

    /** Frees Glide's memory cache and bitmap pool, through the app of any screen still open. */
    fun clearMemory() {
        // With no screen open there is no context, so nothing is freed.
        val activity = ActivityStack.getInstance().getTopActivity() ?: return
        // Glide's clearMemory must run on the main thread.
        Glide.get(activity.applicationContext).clearMemory()
    }

    companion object {
        private val instance = ImageCacheManager()

        fun getInstance(): ImageCacheManager = instance
    }
}
