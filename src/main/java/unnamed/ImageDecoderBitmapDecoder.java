/*
 * Decodes a bitmap from an ImageDecoder source, letting a header listener built from the requested
 * width, height and options shape the decode. It then wraps the result in a BitmapResource backed
 * by a pool that this decoder creates.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;

/**
 * Decodes {@link Bitmap}s from {@link ImageDecoder.Source}s.
 */
@RequiresApi(Build.VERSION_CODES.P)
public final class ImageDecoderBitmapDecoder implements ResourceDecoder<ImageDecoder.Source, Bitmap> {

    public static final String TAG = "BitmapImageDecoder";
    /**
     * Each decoder instance creates its own LruBitmapPool, which every resource it returns shares.
     */
    public final BitmapPool bitmapPool = new LruBitmapPool();

    @Override
    public Resource<Bitmap> decode(
            @NonNull ImageDecoder.Source source,
            int width,
            int height,
            @NonNull DecodeOptions options)
            throws IOException {
        // ImageDecoder calls this listener after reading the source header, so the target size and
        // options apply before pixels are decoded.
        ImageDecoder.OnHeaderDecodedListener listener = new DefaultOnHeaderDecodedListener(width, height, options);
        // An IOException from decodeBitmap propagates out of decode.
        Bitmap bitmap = ImageDecoder.decodeBitmap(source, listener);
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            // The message is built but never logged.
            new StringBuilder()
                    .append("Decoded [").append(bitmap.getWidth())
                    .append("x").append(bitmap.getHeight())
                    .append("] for [").append(width)
                    .append("x").append(height)
                    .append("]");
        }
        return new BitmapResource(bitmap, bitmapPool);
    }

    @Override
    public boolean handles(
            @NonNull ImageDecoder.Source source,
            @NonNull DecodeOptions options)
            throws IOException {
        // Returns true for every source and every set of options.
        return true;
    }
}
