/*
 * Shows one of two thumb drawables on a Switch: the selected one when checked, the unselected one
 * otherwise. The constructors read both from the CustomSwitch styleable attributes when an
 * AttributeSet is given, then apply the thumb; the setters and setChecked apply it again.
 */
package com.dornenex.layout.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Switch;

import com.dornenex.layout.widget.R;

public class CustomSwitch extends Switch {

    /**
     * Assigning these public fields directly does not call updateThumbDrawable, so the thumb keeps
     * its old drawable until the next refresh.
     */
    public Drawable selectedDrawable;
    public Drawable unselectedDrawable;

    public CustomSwitch(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    /**
     * A null attrs, as from the one-argument constructor, leaves both drawables unchanged, but the
     * thumb is still applied.
     */
    public final void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {

            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomSwitch);
            selectedDrawable = ta.getDrawable(R.styleable.CustomSwitch_selectedDrawable);
            unselectedDrawable = ta.getDrawable(R.styleable.CustomSwitch_unselectedDrawable);
            ta.recycle();
        }
        updateThumbDrawable();
    }

    @Override
    public void setChecked(boolean checked) {
        // Super runs first so isChecked already reports the new state when the thumb is chosen.
        super.setChecked(checked);
        updateThumbDrawable();
    }

    /**
     * Runs from loading, the two setters and every change of the checked state, so the thumb
     * always matches it.
     */
    public final void updateThumbDrawable() {
        if (isChecked()) {
            setThumbDrawable(selectedDrawable);
        } else {
            setThumbDrawable(unselectedDrawable);
        }
    }

    public void setSelectedDrawable(Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
        updateThumbDrawable();
    }

    public void setUnselectedDrawable(Drawable unselectedDrawable) {
        this.unselectedDrawable = unselectedDrawable;
        updateThumbDrawable();
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public CustomSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

}
