package android.support.v4.view;

// Stand-in for the Android support library's ViewCompat, which SmartRefreshLayout (the served io.github.scwang90
// builds, compiled against the support library) names: the support library is not served, so this is
// AndroidX's androidx.core.view.ViewCompat under the old name.
@SuppressWarnings("deprecation")
public class ViewCompat extends androidx.core.view.ViewCompat {
    protected ViewCompat() {
    }
}
