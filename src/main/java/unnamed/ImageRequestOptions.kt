package unnamed

import com.bumptech.glide.request.RequestOptions

/** The request options of an image load: Glide's own. */
typealias ImageRequestOptions = RequestOptions
