package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation

/**
 * Applies the given transforms one after the other (Glide's multi transformation), e.g. a centre
 * crop and then a circle crop.
 */
class CombinedTransform(vararg transformations: Transformation<Bitmap>) :
    MultiTransformation<Bitmap>(*transformations)
