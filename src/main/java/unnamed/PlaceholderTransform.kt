package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Keeps the picture as the transforms before it left it: the second place of a combined
 * transform that needs only the first.
 */
class PlaceholderTransform : BitmapTransformation() {

    /**
     * Returns the input bitmap itself, so Glide has nothing new to recycle.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        toTransform

    /**
     * All instances are equal, so they share cache entries.
     */
    override fun equals(other: Any?): Boolean = other is PlaceholderTransform

    /**
     * Hash and disk key both come from ID; changing ID invalidates cached results.
     */
    override fun hashCode(): Int = ID.hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Key.CHARSET))
    }

    private companion object {
        const val ID = "unnamed.PlaceholderTransform"
    }
}
