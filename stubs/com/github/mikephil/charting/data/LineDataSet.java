/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.data.LineDataSet): the entries of one line
 * and how it is drawn. The setters are the ones the app calls, under MPAndroidChart's names; what each
 * sets is read from its callers (colour, circle colour, fill, line width, circle radius, ...).
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);
    private int circleHoleColor = Color.WHITE;
    private boolean drawFilled;
    private boolean drawValues = true;
    private boolean drawCircles = true;
    /**
     * The defaults here are width 1 and radius 4, unlike MPAndroidChart's 2.5 and 8, and these
     * setters do not convert dp to pixels as MPAndroidChart's do.
     */
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    /**
     * These are zero by default; MPAndroidChart starts them at NaN, meaning the legend's own
     * setting applies.
     */
    private float formLineWidth;
    private float formSize;
    private DashPathEffect formLineDashEffect;
    private Mode mode = Mode.LINEAR;
    private Drawable fillDrawable;
    /**
     * This is null by default; MPAndroidChart starts with its default fill formatter.
     */
    private IFillFormatter fillFormatter;
    private ValueFormatter valueFormatter;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    /** Line colour. */
    public void setColor(int color) {
        this.color = color;
    }

    /** Colour of the circles at the entries. */
    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    /** Fill the area under the line. */
    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    /** Colour of the hole inside each circle (0: none). */
    public void setCircleHoleColor(int color) {
        this.circleHoleColor = color;
    }

    /** Draw each entry's value as text. */
    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    /** Line width of the legend form. */
    public void setFormLineWidth(float width) {
        this.formLineWidth = width;
    }

    /** Dash of the legend form's line. */
    public void setFormLineDashEffect(DashPathEffect effect) {
        this.formLineDashEffect = effect;
    }

    /** Size of the legend form. */
    public void setFormSize(float size) {
        this.formSize = size;
    }

    /** Line width in dp. */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    /** Circle radius in dp. */
    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    /** Draw circles at the entries. */
    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setFillDrawable(Drawable drawable) {
        this.fillDrawable = drawable;
    }

    /** The y value the fill reaches down to. */
    public void setFillFormatter(IFillFormatter formatter) {
        this.fillFormatter = formatter;
    }

    /** Formatter of the value labels. */
    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    @Override public List<Entry> getEntries() { return entries; }
    @Override public String getLabel() { return label; }
    @Override public int getColor() { return color; }
    @Override public int getCircleColor() { return circleColor; }
    @Override public int getCircleHoleColor() { return circleHoleColor; }
    @Override public float getLineWidth() { return lineWidth; }
    @Override public float getCircleRadius() { return circleRadius; }
    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }
    @Override public boolean isDrawFilledEnabled() { return drawFilled; }
    @Override public boolean isDrawValuesEnabled() { return drawValues; }
    @Override public boolean isCubic() { return mode == Mode.HORIZONTAL_BEZIER; }
    @Override public Drawable getFillDrawable() { return fillDrawable; }
    @Override public IFillFormatter getFillFormatter() { return fillFormatter; }
    @Override public ValueFormatter getValueFormatter() { return valueFormatter; }

    public float getFormLineWidth() { return formLineWidth; }
    public float getFormSize() { return formSize; }
    public DashPathEffect getFormLineDashEffect() { return formLineDashEffect; }
}
