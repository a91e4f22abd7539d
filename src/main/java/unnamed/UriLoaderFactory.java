package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads data for a {@link Uri} with a fetcher built by its {@link DataFetcherFactory}.
 *
 * @param <Data> The type of the data contained by the resource.
 */
public class UriLoaderFactory<Data> implements ModelLoader<Uri, Data> {
  /**
   * Only file, content and android.resource URIs are handled. The set is unmodifiable, so
   * supporting another scheme means changing it here.
   */
  public static final Set<String> SUPPORTED_SCHEMES =
      Collections.unmodifiableSet(
          new HashSet<String>(
              Arrays.asList(
                  ContentResolver.SCHEME_FILE,
                  ContentResolver.SCHEME_CONTENT,
                  ContentResolver.SCHEME_ANDROID_RESOURCE)));

  public final DataFetcherFactory<Data> dataFetcherFactory;

  /**
   * Data fetcher factory class for {@link Uri} model loaders.
   *
   * @param <Data> the type of data (for example, {@link InputStream}) to be fetched by the {@link
   *     Uri} {@link ModelLoader}s built by this factory.
   */
  public interface DataFetcherFactory<Data> {
    DataFetcher<Data> buildFetcher(Uri uri);
  }

  /**
   * Creates a new UriLoaderFactory that produces the given types of data from Uris.
   *
   * @param dataFetcherFactory The factory to use to create fetchers to obtain data.
   */
  public UriLoaderFactory(DataFetcherFactory<Data> dataFetcherFactory) {
    this.dataFetcherFactory = dataFetcherFactory;
  }

  @Override
  public LoadData<Data> buildLoadData(
      @NonNull Uri uri, int width, int height,
      @NonNull DecodeOptions options) {
    // The URI alone is the cache key. Width, height and options change neither the key nor the
    // fetcher.
    return new LoadData<>(
        new ObjectKey(uri), dataFetcherFactory.buildFetcher(uri));
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    // A URI without a scheme gives null, which the set never contains, so such a URI is not
    // handled.
    return SUPPORTED_SCHEMES.contains(uri.getScheme());
  }

  /**
   * Factory for loading {@link AssetFileDescriptor}s from Uris.
   */
  public static final class AssetFileDescriptorLoaderFactory
      implements ModelLoaderProvider<Uri, AssetFileDescriptor>, DataFetcherFactory<AssetFileDescriptor> {
    public final ContentResolver resolver;

    public AssetFileDescriptorLoaderFactory(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
      // Each call builds a fetcher for that URI, using the resolver given to this factory.
      return new AssetFileDescriptorFetcher(resolver, uri);
    }

    @Override
    public ModelLoader<Uri, AssetFileDescriptor> build(LoaderOptions multiFactory) {
      // The options are ignored. Each build returns a new loader that uses this provider as its
      // fetcher factory.
      return new UriLoaderFactory<>(this);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  /**
   * Factory for loading {@link InputStream}s from Uris.
   */
  public static class InputStreamLoaderFactory
      implements ModelLoaderProvider<Uri, InputStream>, DataFetcherFactory<InputStream> {
    public final ContentResolver resolver;

    public InputStreamLoaderFactory(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public DataFetcher<InputStream> buildFetcher(Uri uri) {
      return new InputStreamFetcher(resolver, uri);
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(LoaderOptions multiFactory) {
      return new UriLoaderFactory<>(this);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  /**
   * Factory for loading {@link ParcelFileDescriptor}s from Uris.
   */
  public static class ParcelFileDescriptorLoaderFactory
      implements ModelLoaderProvider<Uri, ParcelFileDescriptor>, DataFetcherFactory<ParcelFileDescriptor> {
    public final ContentResolver resolver;

    public ParcelFileDescriptorLoaderFactory(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
      return new ParcelFileDescriptorFetcher(resolver, uri);
    }

    @NonNull
    @Override
    public ModelLoader<Uri, ParcelFileDescriptor> build(LoaderOptions multiFactory) {
      return new UriLoaderFactory<>(this);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
