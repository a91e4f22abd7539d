/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.components.AxisBase): what both axes hold:
 * grid, axis line and label switches, the label count, a fixed minimum or maximum, limit lines, the
 * label formatter, and the label values (entries) that a chart or an axis renderer computes.
 * The members are those the app and the renderers in unnamed/ call, under MPAndroidChart's names; what
 * each does is read from its callers.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    public float[] entries = new float[]{};
    public float[] centeredEntries = new float[]{};
    public int entryCount;
    public int decimals;
    public float axisMinimum;
    public float axisMaximum;
    public float axisRange;

    protected boolean customMinimum;
    protected boolean customMaximum;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected boolean drawLabels = true;
    protected boolean drawLimitLinesBehindData;
    protected boolean granularityEnabled;
    protected float granularity = 1f;
    protected boolean centerAxisLabels;
    protected int gridColor = Color.GRAY;
    protected float gridLineWidth = 1f;
    protected DashPathEffect gridDashPathEffect;
    protected int axisLineColor = Color.GRAY;
    protected float axisLineWidth = 1f;
    protected ValueFormatter valueFormatter;
    protected final List<LimitLine> limitLines = new ArrayList<>();

    /** Draw the axis line. */
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }

    /** Draw grid lines at the labels. */
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    /** Draw the labels. */
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }

    /** Draw limit lines behind the data. */
    public void setDrawLimitLinesBehindData(boolean enabled) { drawLimitLinesBehindData = enabled; }

    /** Keep label steps at whole multiples of the granularity. */
    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }

    /** Grid line colour. */
    public void setGridColor(int color) { gridColor = color; }

    /** Grid line width in dp. */
    public void setGridLineWidth(float width) { gridLineWidth = width; }

    /** Number of labels (not forced). */
    public void setLabelCount(int count) { setLabelCount(count, false); }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    /** Dashed grid lines. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    /** Fixed axis maximum. */
    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
        axisRange = Math.abs(axisMaximum - axisMinimum);
    }

    /** Fixed axis minimum. */
    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
        axisRange = Math.abs(axisMaximum - axisMinimum);
    }

    /** Formatter of the labels. */
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    /** The axis minimum. */
    public float getAxisMinimum() { return axisMinimum; }

    /** Removes all limit lines. */
    public void removeAllLimitLines() { limitLines.clear(); }

    /** Adds a limit line. */
    public void addLimitLine(LimitLine line) { limitLines.add(line); }

    /** The limit lines. */
    public List<LimitLine> getLimitLines() { return limitLines; }

    /** Grid line width. */
    public float getGridLineWidth() { return gridLineWidth; }

    /** Whether the axis line is drawn. */
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    /** Whether the labels are drawn. */
    public boolean isDrawLabelsEnabled() { return drawLabels; }

    /** Axis line colour. */
    public int getAxisLineColor() { return axisLineColor; }

    /** Axis line width. */
    public float getAxisLineWidth() { return axisLineWidth; }

    /** The text of label i. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= entries.length) {
            return "";
        }
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(entries[index], this);
        }
        return String.format(java.util.Locale.US, "%." + decimals + "f", entries[index]);
    }

    public boolean isDrawGridLines() { return drawGridLines; }
    public int getGridColor() { return gridColor; }
    public DashPathEffect getGridDashPathEffect() { return gridDashPathEffect; }
    public int getLabelCount() { return labelCount; }
    public boolean isForceLabels() { return forceLabels; }
    public boolean isGranularityEnabled() { return granularityEnabled; }
    public float getGranularity() { return granularity; }
    public boolean isCenterAxisLabels() { return centerAxisLabels; }
    public boolean isCustomMinimum() { return customMinimum; }
    public boolean isCustomMaximum() { return customMaximum; }

    /** Sets the range from the data, unless a fixed minimum or maximum is set. */
    public void calculate(float dataMin, float dataMax) {
        // No space is added around the data range here; MPAndroidChart pads it by the axis space,
        // and its YAxis adds 10 % above and below by default.
        float min = customMinimum ? axisMinimum : dataMin;
        float max = customMaximum ? axisMaximum : dataMax;
        if (max - min == 0f) {
            max += 1f;
            min -= 1f;
        }
        axisMinimum = min;
        axisMaximum = max;
        axisRange = Math.abs(max - min);
    }

    /**
     * The label values: labelCount values evenly spread from min to max. With granularity on, the
     * step is a whole multiple of the granularity and the values are multiples of the step.
     */
    public void computeEntries(float min, float max) {
        int n = labelCount;
        // The labels are spread evenly here. MPAndroidChart's renderer does this only for forced
        // labels and otherwise rounds the step to a readable value. This stub also ignores
        // forceLabels and centerAxisLabels.
        float step = (max - min) / (n - 1);
        float first = min;
        if (granularityEnabled) {
            // MPAndroidChart only raises the step to at least the granularity; it does not round
            // it up to a whole multiple.
            step = Math.max(granularity, (float) Math.ceil(step / granularity) * granularity);
            first = (float) Math.ceil(min / step) * step;
            n = first > max ? 0 : (int) Math.floor((max - first) / step + 1e-4) + 1;
        }
        entries = new float[Math.max(n, 0)];
        entryCount = entries.length;
        for (int i = 0; i < entries.length; i++) {
            entries[i] = first + step * i;
        }
        decimals = step >= 1f || step <= 0f ? 0 : (int) Math.ceil(-Math.log10(step));
    }
}
