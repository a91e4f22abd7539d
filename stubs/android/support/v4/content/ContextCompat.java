package android.support.v4.content;

// Stand-in for the Android support library's ContextCompat, which SmartRefreshLayout (the served io.github.scwang90
// builds, compiled against the support library) names: the support library is not served, so this is
// AndroidX's androidx.core.content.ContextCompat under the old name.
public class ContextCompat extends androidx.core.content.ContextCompat {
    protected ContextCompat() {
    }
}
