/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.components.ComponentBase): what every chart
 * part (axes, legend, description, limit lines) has: on/off, text colour, size, typeface and offsets.
 * The members are those the app and the renderers in unnamed/ call, under MPAndroidChart's names.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {

    protected boolean enabled = true;
    protected int textColor = Color.BLACK;
    /**
     * The size is kept in dp and not clamped here; MPAndroidChart stores pixels and clamps sizes
     * to 6..24 dp.
     */
    protected float textSize = 10f;
    protected Typeface typeface;
    protected float xOffset = 5f;
    protected float yOffset = 5f;

    /** Text colour. */
    public int getTextColor() { return textColor; }

    /** Text size in dp. */
    public float getTextSize() { return textSize; }

    /** Typeface of the text (null: the default). */
    public Typeface getTypeface() { return typeface; }

    /** Horizontal offset in dp. */
    public float getXOffset() { return xOffset; }

    /** Vertical offset in dp. */
    public float getYOffset() { return yOffset; }

    /** Whether the part is drawn. */
    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    /** Sets the text colour. */
    public void setTextColor(int color) { this.textColor = color; }

    /** Sets the text size in dp. */
    public void setTextSize(float size) { this.textSize = size; }
}
