/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.components.YAxis): a value axis on the left
 * or right side of a chart.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final AxisDependency dependency;
    /**
     * These are fixed here; MPAndroidChart lets them be set, with the same defaults.
     */
    private final YAxisLabelPosition labelPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private final boolean drawBottomEntry = true;
    private final boolean drawTopEntry = true;
    private final int zeroLineColor = Color.GRAY;
    private final float zeroLineWidth = 1f;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    /** The side the axis belongs to. */
    public AxisDependency getAxisDependency() { return dependency; }

    /** Whether the labels sit outside or inside the chart. */
    public YAxisLabelPosition getLabelPosition() { return labelPosition; }

    /** Colour of the zero line. */
    public int getZeroLineColor() { return zeroLineColor; }

    /** Width of the zero line. */
    public float getZeroLineWidth() { return zeroLineWidth; }

    /** Whether the lowest label is drawn. */
    public boolean isDrawBottomYLabelEntryEnabled() { return drawBottomEntry; }

    /** Whether the highest label is drawn. */
    public boolean isDrawTopYLabelEntryEnabled() { return drawTopEntry; }
}
