/*
 * Decodes bitmaps from file descriptors by delegating to the downsampler. Before that, on devices
 * from the two manufacturers listed in isDecodable, it rejects files whose stat size is larger
 * than MAX_FILE_SIZE.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;

/**
 * An {@link ResourceDecoder} that decodes
 * {@link Bitmap Bitmaps} from
 * {@link ParcelFileDescriptor ParcelFileDescriptors}.
 */
@RequiresApi(21)
public final class ParcelFileDescriptorBitmapDecoder implements ResourceDecoder<ParcelFileDescriptor, Bitmap> {
  // 512MB.
  public static final int MAX_FILE_SIZE = 512 * 1024 * 1024;

  public ParcelFileDescriptorBitmapDecoder(com.bumptech.glide.load.resource.bitmap.a_2 downsampler) {
    this.downsampler = downsampler;
  }

  public final com.bumptech.glide.load.resource.bitmap.a_2 downsampler;

  @Nullable
  @Override
  public Resource<Bitmap> decode(@NonNull ParcelFileDescriptor source, int width,
      int height, @NonNull DecodeOptions options) throws IOException {
    // All decoding is done by downsampler.d.
    return downsampler.d(source, width, height, options);
  }

  @Override
  public boolean handles(@NonNull ParcelFileDescriptor source,
      @NonNull DecodeOptions options) {
    // The size check runs first, so downsampler.r is not consulted for a file that is too large.
    return isDecodable(source) && downsampler.r(source);
  }

  // On HUAWEI and HONOR devices only files up to MAX_FILE_SIZE are decoded.
  public boolean isDecodable(@NonNull ParcelFileDescriptor source) {
    // Build.MANUFACTURER is compared without regard to case.
    boolean isHonor = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
            || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    // On other devices every size passes. On the listed ones, exactly 512 MB passes and one byte
    // more fails. getStatSize returns -1 when the size is unknown, and -1 also passes.
    return isHonor ? source.getStatSize() <= MAX_FILE_SIZE : true;
  }
}
