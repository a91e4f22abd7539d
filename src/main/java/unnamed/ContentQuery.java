package unnamed;

import android.database.Cursor;
import android.net.Uri;

/**
 * Queries content for the given Uri.
 */
public interface ContentQuery {
    /**
     * Returns a Cursor for the given Uri, which the caller owns.
     */
    Cursor query(Uri uri);
}
