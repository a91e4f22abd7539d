package android.support.v4.view;

// Stand-in for the Android support library's ScrollingView, which SmartRefreshLayout (the served io.github.scwang90
// builds, compiled against the support library) names: the support library is not served, so this is
// AndroidX's androidx.core.view.ScrollingView under the old name.
public interface ScrollingView extends androidx.core.view.ScrollingView {
}
