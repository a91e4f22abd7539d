package android.support.v4.view.animation;

// Stand-in for the Android support library's FastOutSlowInInterpolator, which SmartRefreshLayout (the served io.github.scwang90
// builds, compiled against the support library) names: the support library is not served, so this is
// AndroidX's androidx.interpolator.view.animation.FastOutSlowInInterpolator under the old name.
public class FastOutSlowInInterpolator extends androidx.interpolator.view.animation.FastOutSlowInInterpolator {
}
