/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Legend): the labels of the data
 * sets with a small form in each set's colour. The setters are the ones the app calls, under
 * MPAndroidChart's names.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

public class Legend extends ComponentBase {

    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    private LegendForm form = LegendForm.SQUARE;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private DashPathEffect formLineDashEffect;
    private float formLineWidth = 3f;
    private float formSize = 8f;
    private float xEntrySpace = 6f;

    public void setForm(LegendForm form) { this.form = form; }

    /** Dash of a LINE form (null: solid). */
    public void setFormLineDashEffect(DashPathEffect effect) { this.formLineDashEffect = effect; }

    /** Line width of a LINE form, in dp. */
    public void setFormLineWidth(float width) { this.formLineWidth = width; }

    /** Size of the form, in dp. */
    public void setFormSize(float size) { this.formSize = size; }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) { this.horizontalAlignment = alignment; }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) { this.verticalAlignment = alignment; }

    /** Space between entries, in dp. */
    public void setXEntrySpace(float space) { this.xEntrySpace = space; }

    public LegendForm getForm() { return form; }
    public LegendHorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }
    public LegendVerticalAlignment getVerticalAlignment() { return verticalAlignment; }
    public DashPathEffect getFormLineDashEffect() { return formLineDashEffect; }
    public float getFormLineWidth() { return formLineWidth; }
    public float getFormSize() { return formSize; }
    public float getXEntrySpace() { return xEntrySpace; }
}
