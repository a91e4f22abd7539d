package android.support.v4.view;

// Stand-in for the Android support library's NestedScrollingParentHelper, which SmartRefreshLayout (the served io.github.scwang90
// builds, compiled against the support library) names: the support library is not served, so this is
// AndroidX's androidx.core.view.NestedScrollingParentHelper under the old name.
public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(android.view.ViewGroup viewGroup) {
        super(viewGroup);
    }
}
