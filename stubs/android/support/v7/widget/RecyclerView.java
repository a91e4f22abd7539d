/* Stand-in for the Android support library's RecyclerView: SmartRefreshLayout 2.0.6 (served) is built against the support library, which Gradle's jetifier would map to AndroidX; this build has no jetifier, so this class exists only for its type checks and the fling it calls on one; no view of the app is one (the app's lists are AndroidX's). */
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    /**
     * Here nothing scrolls and the result is always false. The support library's RecyclerView
     * starts a fling and returns whether it did.
     */
    public boolean fling(int velocityX, int velocityY) {
        return false;
    }
}
