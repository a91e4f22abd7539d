/* Stand-in for the Android support library's NestedScrollView: SmartRefreshLayout 2.0.6 (served) is built against the support library, which Gradle's jetifier would map to AndroidX; this build has no jetifier, so this class exists only for its type checks and the fling it calls on one; no view of the app is one. */
package android.support.v4.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NestedScrollView extends FrameLayout {
    public NestedScrollView(Context context) {
        super(context);
    }

    /**
     * This does nothing here, whereas the support library's NestedScrollView starts a vertical
     * fling at this velocity.
     */
    public void fling(int velocityY) {
    }
}
