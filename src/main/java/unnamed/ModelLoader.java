package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.Preconditions;

import java.util.Collections;
import java.util.List;

/**
 * An interface for building {@link LoadData} that obtains data for a given model of a
 * particular type.
 *
 * @param <Model> The type of the model.
 * @param <Data>  The type of the data that will be loaded for the model.
 */
public interface ModelLoader<Model, Data> {

  /**
   * Contains a {@link Key} for the data, a set of alternate keys that also identify the same
   * data, and a data fetcher necessary to obtain the data.
   *
   * @param <Data> The type of the data being fetched.
   */
  class LoadData<Data> {

    /**
     * A key that identifies the data fetched for a load.
     */
    public final Key sourceKey;

    /**
     * A set of alternate keys that may identify the same data as {@link #sourceKey}.
     */
    public final List<Key> alternateKeys;

    /**
     * The data fetcher that obtains the data.
     */
    public final DataFetcher<Data> fetcher;

    /**
     * A load with no alternate keys uses a shared immutable empty list.
     */
    public LoadData(@NonNull Key sourceKey, @NonNull DataFetcher<Data> fetcher) {
      this(sourceKey, Collections.<Key>emptyList(), fetcher);
    }

    public LoadData(@NonNull Key sourceKey, @NonNull List<Key> alternateKeys,
        @NonNull DataFetcher<Data> fetcher) {
      // All three fields are rejected if null at construction, so readers never need null checks.
      this.sourceKey = Preconditions.checkNotNull(sourceKey);
      this.alternateKeys = Preconditions.checkNotNull(alternateKeys);
      this.fetcher = Preconditions.checkNotNull(fetcher);
    }
  }

  /**
   * Returns a {@link LoadData} for the given model, or {@code null} if none can be built.
   *
   * @param model   The model representing the resource.
   * @param width   The width in pixels the resource will be loaded into.
   * @param height  The height in pixels the resource will be loaded into.
   * @param options The options to apply when loading the resource.
   * @see #handles(Object)
   */
  @Nullable
  LoadData<Data> buildLoadData(@NonNull Model model, int width, int height,
      @NonNull Options options);

  /**
   * Returns true if this ModelLoader is capable of loading data for the given model.
   *
   * @param model The model to load data for.
   */
  boolean handles(@NonNull Model model);
}
