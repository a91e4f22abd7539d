/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.Transformer): turns chart values into
 * pixels of the content area and back, for the axis renderers in unnamed/. prepare() gives it the value
 * ranges; the view port's zoom and drag matrix then applies on top.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

import unnamed.PointD;

public class Transformer {

    private final ViewPortHandler viewPortHandler;
    private final Matrix valueToPx = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /** Maps x from xMin over xRange and y from yMin over yRange onto the content area (y grows upwards). */
    public void prepare(float xMin, float xRange, float yMin, float yRange) {
        // A zero range scales by 1 here; MPAndroidChart scales by 0 instead.
        float scaleX = xRange == 0f ? 1f : viewPortHandler.contentWidth() / xRange;
        float scaleY = yRange == 0f ? 1f : viewPortHandler.contentHeight() / yRange;
        valueToPx.reset();
        valueToPx.postTranslate(-xMin, -yMin);
        valueToPx.postScale(scaleX, -scaleY);
        valueToPx.postTranslate(viewPortHandler.contentLeft(), viewPortHandler.contentBottom());
    }

    private Matrix full() {
        Matrix m = new Matrix(valueToPx);
        m.postConcat(viewPortHandler.getMatrixTouch());
        return m;
    }

    /** Turns x,y value pairs into pixels, in place. */
    public void valuesToPixels(float[] pts) {
        full().mapPoints(pts);
    }

    public PointD valueToPixel(double x, double y) {
        float[] pts = {(float) x, (float) y};
        valuesToPixels(pts);
        return PointD.getInstance(pts[0], pts[1]);
    }

    public PointD pixelsToValue(float x, float y) {
        Matrix inverse = new Matrix();
        full().invert(inverse);
        float[] pts = {x, y};
        inverse.mapPoints(pts);
        return PointD.getInstance(pts[0], pts[1]);
    }
}
