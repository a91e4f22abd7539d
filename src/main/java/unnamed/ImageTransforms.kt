package unnamed

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * Request options shared by the app's image loads.
 */
object ImageTransforms {
    /** Remote pictures (launch page, icons) are kept on disk, so a later start shows them offline. */
    @JvmField
    val DEFAULT: RequestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
}
