package android.support.v4.widget;

// Stand-in for the Android support library's NestedScrollView, which SmartRefreshLayout (the served io.github.scwang90
// builds, compiled against the support library) names: the support library is not served, so this is
// AndroidX's androidx.core.widget.NestedScrollView under the old name.
public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(android.content.Context context) {
        super(context);
    }

    public NestedScrollView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
