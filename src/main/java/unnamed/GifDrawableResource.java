/*
 * Resource wrapping a GifDrawable. Its size comes from the drawable, recycling stops the drawable
 * and then recycles it, and initialization prepares the first frame for drawing.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class GifDrawableResource extends DrawableResource<GifDrawable> implements Initializable {
  public GifDrawableResource(GifDrawable drawable) {
    super(drawable);
  }

  @NonNull
  @Override
  public Class<GifDrawable> getResourceClass() {
    return GifDrawable.class;
  }

  @Override
  public int getSize() {
    return drawable.getSize();
  }

  @Override
  public void recycle() {
    drawable.stop();
    drawable.recycle();
  }

  @Override
  public void initialize() {
    // Calls prepareToDraw on the first frame's Bitmap when the resource is initialized.
    drawable.getFirstFrame().prepareToDraw();
  }
}
