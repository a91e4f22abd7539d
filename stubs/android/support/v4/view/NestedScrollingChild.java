package android.support.v4.view;

// Stand-in for the Android support library's NestedScrollingChild, which SmartRefreshLayout (the served io.github.scwang90
// builds, compiled against the support library) names: the support library is not served, so this is
// AndroidX's androidx.core.view.NestedScrollingChild under the old name.
public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
