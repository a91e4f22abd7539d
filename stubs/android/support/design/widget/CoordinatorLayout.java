package android.support.design.widget;

// Stand-in for the Android support library's CoordinatorLayout, which SmartRefreshLayout (the served io.github.scwang90
// builds, compiled against the support library) names: the support library is not served, so this is
// AndroidX's androidx.coordinatorlayout.widget.CoordinatorLayout under the old name.
public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(android.content.Context context) {
        super(context);
    }

    public CoordinatorLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
