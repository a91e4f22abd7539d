/*
 * Builds GradientDrawable backgrounds for the Shape views from styled attributes and later setter
 * calls. The constructor copies every shape_* value out of the TypedArray, so the caller can
 * recycle the array right after. The setters only change fields, and nothing changes on screen
 * until intoBackground or build runs buildBackgroundDrawable again. That method calls create once
 * for each state with its own colour and wraps the results in a StateListDrawable. When no state
 * colour is set, it returns one plain drawable. The static textColors builds text colours the same
 * way and keeps no state.
 */
package com.dornenex.layout.widget.shape.builder;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.dornenex.layout.widget.R;

/**
 * Background of the Shape views and layouts: a rectangle or oval with a solid (or start to end
 * gradient) fill, a stroke and corner radii, each colour with its pressed, selected and disabled
 * variants, read from the shape_* attributes and changed from code.
 */
public class ShapeDrawableBuilder {
    /**
     * Default for the state colours. Whether a state colour is used is decided by the mHas* flags,
     * never by comparing against this value.
     */
    private static final int UNSET = Integer.MIN_VALUE;

    private final View mView;
    private int mShape;
    private int mSolidColor;
    private int mSolidPressedColor;
    private int mSolidSelectedColor;
    private int mSolidDisabledColor;
    private int mStrokeColor;
    private int mStrokeSelectedColor;
    /**
     * Set from hasValue in the constructor, and set to true by the pressed and selected setters.
     * No method here sets them back to false. mHasSolidDisabled and mHasStrokeSelected come only
     * from the attributes.
     */
    private boolean mHasSolidPressed, mHasSolidSelected, mHasSolidDisabled, mHasStrokeSelected;
    private int mStrokeWidth;
    private float mRadius;
    /**
     * Each corner defaults to shape_radius when its own attribute is absent. For example, radius 8
     * with topLeftRadius 0 gives corners 0, 8, 8, 8.
     */
    private float mTopLeftRadius, mTopRightRadius, mBottomLeftRadius, mBottomRightRadius;
    private int[] mGradientColors;
    private int mAngle;

    public ShapeDrawableBuilder(View view, TypedArray a) {
        mView = view;
        mShape = a.getInt(R.styleable.ShapeStyle_shape, GradientDrawable.RECTANGLE);
        mSolidColor = a.getColor(R.styleable.ShapeStyle_shape_solidColor, Color.TRANSPARENT);
        mSolidPressedColor = a.getColor(R.styleable.ShapeStyle_shape_solidPressedColor, UNSET);
        mSolidSelectedColor = a.getColor(R.styleable.ShapeStyle_shape_solidSelectedColor, UNSET);
        mSolidDisabledColor = a.getColor(R.styleable.ShapeStyle_shape_solidDisabledColor, UNSET);
        mStrokeColor = a.getColor(R.styleable.ShapeStyle_shape_strokeColor, Color.TRANSPARENT);
        mStrokeSelectedColor = a.getColor(R.styleable.ShapeStyle_shape_strokeSelectedColor, UNSET);
        mHasSolidPressed = a.hasValue(R.styleable.ShapeStyle_shape_solidPressedColor);
        mHasSolidSelected = a.hasValue(R.styleable.ShapeStyle_shape_solidSelectedColor);
        mHasSolidDisabled = a.hasValue(R.styleable.ShapeStyle_shape_solidDisabledColor);
        mHasStrokeSelected = a.hasValue(R.styleable.ShapeStyle_shape_strokeSelectedColor);
        mStrokeWidth = a.getDimensionPixelSize(R.styleable.ShapeStyle_shape_strokeWidth, 0);
        mRadius = a.getDimension(R.styleable.ShapeStyle_shape_radius, 0);
        mTopLeftRadius = a.getDimension(R.styleable.ShapeStyle_shape_topLeftRadius, mRadius);
        mTopRightRadius = a.getDimension(R.styleable.ShapeStyle_shape_topRightRadius, mRadius);
        mBottomLeftRadius = a.getDimension(R.styleable.ShapeStyle_shape_bottomLeftRadius, mRadius);
        mBottomRightRadius = a.getDimension(R.styleable.ShapeStyle_shape_bottomRightRadius, mRadius);
        mAngle = a.getInt(R.styleable.ShapeStyle_shape_angle, 0);
        if (a.hasValue(R.styleable.ShapeStyle_shape_startColor) && a.hasValue(R.styleable.ShapeStyle_shape_endColor)) {
            mGradientColors = new int[]{a.getColor(R.styleable.ShapeStyle_shape_startColor, 0),
                    a.getColor(R.styleable.ShapeStyle_shape_endColor, 0)};
        }
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        mSolidColor = color;
        // A flat fill drops any gradient, whether it came from the attributes or from
        // setSolidGradientColors.
        mGradientColors = null;
        return this;
    }

    public ShapeDrawableBuilder setSolidPressedColor(int color) {
        mSolidPressedColor = color;
        mHasSolidPressed = true;
        return this;
    }

    public ShapeDrawableBuilder setSolidSelectedColor(int color) {
        mSolidSelectedColor = color;
        mHasSolidSelected = true;
        return this;
    }

    /** A fill from the start to the end colour, left to right. */
    public ShapeDrawableBuilder setSolidGradientColors(int startColor, int endColor) {
        mGradientColors = new int[]{startColor, endColor};
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeWidth(int width) {
        mStrokeWidth = width;
        return this;
    }

    public ShapeDrawableBuilder setRadius(float radius) {
        // Also overwrites all four corners, so per-corner radii read from the attributes are
        // replaced.
        mRadius = mTopLeftRadius = mTopRightRadius = mBottomLeftRadius = mBottomRightRadius = radius;
        return this;
    }

    public int getSolidColor() {
        return mSolidColor;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    private GradientDrawable create(int solid, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(mShape);
        // A drawable gets the gradient only when its fill colour equals mSolidColor. A state
        // drawable with any other fill is drawn flat.
        if (mGradientColors != null && solid == mSolidColor) {
            // An angle of 90 runs the gradient bottom to top. Every other value, including 0 and
            // 180, runs it left to right.
            drawable.setOrientation(mAngle == 90 ? GradientDrawable.Orientation.BOTTOM_TOP : GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(mGradientColors);
        } else {
            drawable.setColor(solid);
        }
        // With width 0 no stroke is drawn, so the stroke colours have no visible effect.
        if (mStrokeWidth > 0) drawable.setStroke(mStrokeWidth, stroke);
        // GradientDrawable takes an x and a y radius per corner, clockwise from top-left. That is
        // why each value appears twice, in the order top-left, top-right, bottom-right,
        // bottom-left.
        drawable.setCornerRadii(new float[]{mTopLeftRadius, mTopLeftRadius, mTopRightRadius, mTopRightRadius,
                mBottomRightRadius, mBottomRightRadius, mBottomLeftRadius, mBottomLeftRadius});
        return drawable;
    }

    /** Builds the background for the current values; one drawable per state that has its own colour. */
    public Drawable buildBackgroundDrawable() {
        boolean states = mHasSolidPressed || mHasSolidSelected
                || mHasSolidDisabled || mHasStrokeSelected;
        if (!states) return create(mSolidColor, mStrokeColor);
        // StateListDrawable uses the first entry whose state set matches. So a view that is both
        // pressed and selected shows the pressed fill, and a disabled view that is also selected
        // shows the selected drawable.
        StateListDrawable list = new StateListDrawable();
        if (mHasSolidPressed) {
            list.addState(new int[]{android.R.attr.state_pressed}, create(mSolidPressedColor, mStrokeColor));
        }
        // Either selected colour creates this entry. Whichever of the two is not set falls back to
        // the normal colour.
        if (mHasSolidSelected || mHasStrokeSelected) {
            list.addState(new int[]{android.R.attr.state_selected}, create(
                    mHasSolidSelected ? mSolidSelectedColor : mSolidColor,
                    mHasStrokeSelected ? mStrokeSelectedColor : mStrokeColor));
        }
        if (mHasSolidDisabled) {
            list.addState(new int[]{-android.R.attr.state_enabled}, create(mSolidDisabledColor, mStrokeColor));
        }
        // The empty state set matches every state, so it must stay last as the fallback.
        list.addState(new int[]{}, create(mSolidColor, mStrokeColor));
        return list;
    }

    /** Sets the built drawable as the view's background. */
    public void intoBackground() {
        mView.setBackground(buildBackgroundDrawable());
    }

    /** Text colours of a Shape text view by state, or null when no shape_text* colour is set. */
    public static ColorStateList textColors(TypedArray a, ColorStateList current) {
        // Returns null, leaving the view's own colours, when none of the four text attributes is
        // present.
        if (!a.hasValue(R.styleable.ShapeStyle_shape_textColor) && !a.hasValue(R.styleable.ShapeStyle_shape_textSelectedColor)
                && !a.hasValue(R.styleable.ShapeStyle_shape_textPressedColor) && !a.hasValue(R.styleable.ShapeStyle_shape_textDisabledColor)) {
            return null;
        }
        // A missing text colour keeps the view's current default colour, and each state colour
        // below falls back to this normal colour. With only shape_textPressedColor set, three of
        // the four entries are the current default.
        int normal = a.getColor(R.styleable.ShapeStyle_shape_textColor, current.getDefaultColor());
        // Same order as the background list, with the empty set last as the catch-all, since
        // ColorStateList also takes the first match.
        int[][] states = {{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {-android.R.attr.state_enabled}, {}};
        int[] colors = {a.getColor(R.styleable.ShapeStyle_shape_textPressedColor, normal),
                a.getColor(R.styleable.ShapeStyle_shape_textSelectedColor, normal),
                a.getColor(R.styleable.ShapeStyle_shape_textDisabledColor, normal), normal};
        return new ColorStateList(states, colors);
    }

    /** The fill colour under the name the upgrade screen uses. */
    public ShapeDrawableBuilder solidColor(int color) {
        return setSolidColor(color);
    }

    /** The pressed fill colour under the name the upgrade screen uses. */
    public ShapeDrawableBuilder pressedColor(int color) {
        return setSolidPressedColor(color);
    }

    /** Sets the built drawable as the view's background, as intoBackground does. */
    public void build() {
        intoBackground();
    }
}
