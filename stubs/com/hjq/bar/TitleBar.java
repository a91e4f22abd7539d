// Stand-in for TitleBar (com.hjq.bar, not served): a bar with a left, a centred title and a right text view,
// each text taking an optional icon, set from XML (leftTitle, title, rightTitle, leftIcon, rightIcon) or code.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.bar.style.TitleBarStyle;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static TitleBarStyle sDefaultStyle = new TitleBarStyle();

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public static void setDefaultStyle(TitleBarStyle style) {
        sDefaultStyle = style;
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TitleBarStyle style = sDefaultStyle;
        // The left view starts here with no text and no icon, while the library's default styles
        // show a back arrow on the left.
        mLeftView = newChild(context, Gravity.START | Gravity.CENTER_VERTICAL, style.getSideColor(), style.getSideSizeSp());
        mTitleView = newChild(context, Gravity.CENTER, style.getTitleColor(), style.getTitleSizeSp());
        mRightView = newChild(context, Gravity.END | Gravity.CENTER_VERTICAL, style.getSideColor(), style.getSideSizeSp());
        setBackgroundColor(style.getBackgroundColor());
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        // Attributes are matched by bare name in any namespace and read straight from the
        // AttributeSet, so styles, themes and defStyleAttr never supply them. Only these five
        // names take effect here. The library instead reads its own styleable attributes through
        // obtainStyledAttributes.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            int res = attrs.getAttributeResourceValue(i, 0);
            // Only @ resource ids are resolved, so a text given as a theme reference such as ?attr
            // comes through as its raw attribute string.
            CharSequence text = res != 0 && !name.endsWith("Icon") ? getResources().getText(res) : attrs.getAttributeValue(i);
            if ("title".equals(name)) setTitle(text);
            else if ("leftTitle".equals(name)) setLeftTitle(text);
            else if ("rightTitle".equals(name)) setRightTitle(text);
            else if ("leftIcon".equals(name)) setLeftIcon(res);
            else if ("rightIcon".equals(name)) setRightIcon(res);
        }
    }

    private TextView newChild(Context context, int gravity, int color, float sizeSp) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setSingleLine(true);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    @Override
    public void onClick(View view) {
        if (mListener == null) return;
        if (view == mLeftView) mListener.onLeftClick(this);
        else if (view == mTitleView) mListener.onTitleClick(this);
        else if (view == mRightView) mListener.onRightClick(this);
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    /** Padding of the left and right views: horizontal on each side, and vertical. */
    public TitleBar setChildHorizontalPadding(int left, int vertical, int right) {
        mLeftView.setPadding(left, vertical, left, vertical);
        mTitleView.setPadding(0, vertical, 0, vertical);
        mRightView.setPadding(right, vertical, right, vertical);
        return this;
    }

    public TitleBar setTitleStyle(int style) {
        mTitleView.setTypeface(Typeface.defaultFromStyle(style));
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TitleBar setTitle(int id) {
        return setTitle(getResources().getString(id));
    }

    public CharSequence getTitle() { return mTitleView.getText(); }

    public TitleBar setLeftTitle(CharSequence text) {
        mLeftView.setText(text);
        return this;
    }

    public TitleBar setLeftTitle(int id) { return setLeftTitle(getResources().getString(id)); }

    public CharSequence getLeftTitle() { return mLeftView.getText(); }

    public TitleBar setRightTitle(CharSequence text) {
        mRightView.setText(text);
        return this;
    }

    public TitleBar setRightTitle(int id) { return setRightTitle(getResources().getString(id)); }

    public CharSequence getRightTitle() { return mRightView.getText(); }

    public TitleBar setLeftIcon(Drawable drawable) {
        mLeftView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    public TitleBar setLeftIcon(int id) { return setLeftIcon(id == 0 ? null : getContext().getDrawable(id)); }

    public Drawable getLeftIcon() { return mLeftView.getCompoundDrawablesRelative()[0]; }

    public TitleBar setRightIcon(Drawable drawable) {
        mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    public TitleBar setRightIcon(int id) { return setRightIcon(id == 0 ? null : getContext().getDrawable(id)); }

    public Drawable getRightIcon() { return mRightView.getCompoundDrawablesRelative()[2]; }

    public TextView getLeftView() { return mLeftView; }

    public TextView getTitleView() { return mTitleView; }

    public TextView getRightView() { return mRightView; }
}
