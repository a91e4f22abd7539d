/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.components.ComponentBase): what every chart
 * part (axes, legend, description, limit lines) has: on/off, text colour, size, typeface and offsets.
 * The short names are those the app and the renderers in unnamed/ call.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {

    protected boolean enabled = true;
    protected int textColor = Color.BLACK;
    protected float textSize = 10f;
    protected Typeface typeface;
    protected float xOffset = 5f;
    protected float yOffset = 5f;

    /** Text colour. */
    public int a() { return textColor; }

    /** Text size in dp. */
    public float b() { return textSize; }

    /** Typeface of the text (null: the default). */
    public Typeface c() { return typeface; }

    /** Horizontal offset in dp. */
    public float d() { return xOffset; }

    /** Vertical offset in dp. */
    public float e() { return yOffset; }

    /** Whether the part is drawn. */
    public boolean f() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    /** Sets the text colour. */
    public void h(int color) { this.textColor = color; }

    /** Sets the text size in dp. */
    public void i(float size) { this.textSize = size; }
}
