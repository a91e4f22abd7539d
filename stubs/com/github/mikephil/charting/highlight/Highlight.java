/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.highlight.Highlight): the entry a chart
 * highlights; getY() is read by the app as the highlighted (plotted) y value.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    /** The highlighted y value. */
    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
