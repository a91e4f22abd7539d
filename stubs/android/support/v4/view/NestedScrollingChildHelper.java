package android.support.v4.view;

// Stand-in for the Android support library's NestedScrollingChildHelper, which SmartRefreshLayout (the served io.github.scwang90
// builds, compiled against the support library) names: the support library is not served, so this is
// AndroidX's androidx.core.view.NestedScrollingChildHelper under the old name.
public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(android.view.View view) {
        super(view);
    }
}
