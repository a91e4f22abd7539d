package unnamed

import com.bumptech.glide.load.resource.bitmap.CenterCrop

/**
 * The picture scaled to fill the target and cut to it around the centre (Glide's centre crop).
 */
class CenterCropTransform : CenterCrop()
