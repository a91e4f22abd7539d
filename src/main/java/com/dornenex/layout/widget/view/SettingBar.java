/*
 * Builds two text views in code: the label pinned to the start and the value to the end, both
 * filling the height and centred vertically. The constructor styles them, then reads the bar_*
 * attributes and passes them through the same setters callers use. Values from XML and from code
 * therefore take one path. The setters return this for chaining, and the view getters give out the
 * inner views for styling the setters do not cover.
 */
package com.dornenex.layout.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dornenex.layout.widget.R;

/**
 * A settings row: a label on the left and a value (or its hint) on the right, each with an
 * optional icon, set from the bar_* attributes or from code.
 */
public class SettingBar extends FrameLayout {
    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 15dp in pixels is the base unit: the horizontal padding of each text, three times it as
        // the minimum height and a third of it as the icon gap. At density 3 that is 45 px, 135 px
        // and 15 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setMinimumHeight(padding * 3);
        mLeftView = new TextView(context);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL);
        mLeftView.setTextColor(ContextCompat.getColor(context, R.color.ui_text_main));
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftView.setPadding(padding, 0, padding, 0);
        // Both children wrap their width inside a FrameLayout, so only their gravity places them,
        // one at each end.
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        mRightView = new TextView(context);
        mRightView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        mRightView.setTextColor(ContextCompat.getColor(context, R.color.ui_text_hint));
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightView.setPadding(padding, 0, padding, 0);
        mRightView.setCompoundDrawablePadding(padding / 3);
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        // Read after both views exist, because each setter writes into them. An absent string or
        // drawable comes back null, leaving empty text or no icon.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        setLeftText(a.getString(R.styleable.SettingBar_bar_leftText));
        setRightText(a.getString(R.styleable.SettingBar_bar_rightText));
        setRightHint(a.getString(R.styleable.SettingBar_bar_rightTextHint));
        setLeftDrawable(a.getDrawable(R.styleable.SettingBar_bar_leftDrawable));
        setRightDrawable(a.getDrawable(R.styleable.SettingBar_bar_rightDrawable));
        a.recycle();
    }

    public SettingBar setLeftText(CharSequence text) {
        mLeftView.setText(text);
        return this;
    }

    public CharSequence getLeftText() {
        return mLeftView.getText();
    }

    public SettingBar setRightText(CharSequence text) {
        mRightView.setText(text);
        return this;
    }

    public CharSequence getRightText() {
        return mRightView.getText();
    }

    /** Shown on the right while the value is empty. */
    public SettingBar setRightHint(CharSequence hint) {
        mRightView.setHint(hint);
        return this;
    }

    public SettingBar setLeftDrawable(Drawable drawable) {
        // Sets all four compound drawables of the label, so only the start one remains. The right
        // setter likewise keeps only the end icon.
        mLeftView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    public SettingBar setRightDrawable(Drawable drawable) {
        mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    /** A disabled bar takes no clicks and shows its texts dimmed. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The children get the same enabled state, so their own state-based styling follows the
        // bar.
        mLeftView.setEnabled(enabled);
        mRightView.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
