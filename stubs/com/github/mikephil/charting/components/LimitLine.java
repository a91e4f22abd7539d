/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.components.LimitLine): a line across the
 * chart at one value of an axis (the app marks the target weight with it), with an optional label.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

public class LimitLine extends ComponentBase {

    public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    private final float limit;
    private final String label;
    private float lineWidth = 2f;
    private int lineColor = Color.rgb(237, 91, 91);
    private DashPathEffect dashPathEffect;
    private Paint.Style textStyle = Paint.Style.FILL_AND_STROKE;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    /** Sets the line colour. */
    public void setLineColor(int color) { this.lineColor = color; }

    /** Dash of the line (null: solid). */
    public DashPathEffect getDashPathEffect() { return dashPathEffect; }

    /** The label text. */
    public String getLabel() { return label; }

    /** Where the label sits. */
    public LimitLabelPosition getLabelPosition() { return labelPosition; }

    /** The value the line marks. */
    public float getLimit() { return limit; }

    /** Line colour. */
    public int getLineColor() { return lineColor; }

    /** Line width in pixels. */
    public float getLineWidth() { return lineWidth; }

    /** Paint style of the label. */
    public Paint.Style getTextStyle() { return textStyle; }
}
