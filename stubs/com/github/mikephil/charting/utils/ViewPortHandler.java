/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.ViewPortHandler): the chart's content
 * area and its zoom. A zoom of 2 in x shows half of the x range at a time.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF contentRect = new RectF();
    private float scaleX = 1f;
    private float scaleY = 1f;

    /** Sets the zoom in x and y (1: all of the data shows). */
    public void a0(float scaleX, float scaleY) {
        this.scaleX = Math.max(1f, scaleX);
        this.scaleY = Math.max(1f, scaleY);
    }

    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }

    public RectF getContentRect() { return contentRect; }
    public float contentLeft() { return contentRect.left; }
    public float contentTop() { return contentRect.top; }
    public float contentRight() { return contentRect.right; }
    public float contentBottom() { return contentRect.bottom; }
    public float contentWidth() { return contentRect.width(); }
    public float contentHeight() { return contentRect.height(); }

    public boolean isFullyZoomedOut() {
        return scaleX <= 1f && scaleY <= 1f;
    }
}
