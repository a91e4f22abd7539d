package unnamed

import com.bumptech.glide.load.resource.bitmap.CircleCrop

/**
 * The picture cut to the largest centred circle (Glide's circle crop), for user header images.
 */
class CircleCropTransform : CircleCrop()
