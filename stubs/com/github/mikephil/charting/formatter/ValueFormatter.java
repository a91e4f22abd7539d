/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.formatter.ValueFormatter): turns a value
 * into the text an axis label or a value label shows. Subclasses override either form.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** The text of an axis label; by default the plain form. */
    public String getFormattedValue(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
