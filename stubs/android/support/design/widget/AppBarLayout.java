package android.support.design.widget;

// Stand-in for the Android support library's AppBarLayout, which SmartRefreshLayout (the served io.github.scwang90
// builds, compiled against the support library) names: the support library is not served, so this is
// material's AppBarLayout (com.google.android.material.appbar) under the old name.
public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    public AppBarLayout(android.content.Context context) {
        super(context);
    }

    public AppBarLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    /** The listener in the old name, told each offset that material's listener hears. */
    public void addOnOffsetChangedListener(final OnOffsetChangedListener listener) {
        super.addOnOffsetChangedListener((BaseOnOffsetChangedListener<com.google.android.material.appbar.AppBarLayout>)
                (appBarLayout, verticalOffset) -> listener.onOffsetChanged(AppBarLayout.this, verticalOffset));
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
