/* Stand-in for the Android support library's CoordinatorLayout: SmartRefreshLayout 2.0.6 (served) is built against the support library, which Gradle's jetifier would map to AndroidX; this build has no jetifier, so this class exists only for its type check; no view of the app is one. */
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class CoordinatorLayout extends ViewGroup {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
