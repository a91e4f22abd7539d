/* Stand-in for the Android support library's NestedScrollingChild: SmartRefreshLayout 2.0.6 (served) is built against the support library, which Gradle's jetifier would map to AndroidX; this build has no jetifier, so it is the AndroidX interface under the old name. */
package android.support.v4.view;

public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
