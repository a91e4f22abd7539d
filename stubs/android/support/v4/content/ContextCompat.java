/* Stand-in for the Android support library's ContextCompat: SmartRefreshLayout 2.0.6 (served) is built against the support library, which Gradle's jetifier would map to AndroidX; this build has no jetifier, so the one call it makes goes to AndroidX. */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
