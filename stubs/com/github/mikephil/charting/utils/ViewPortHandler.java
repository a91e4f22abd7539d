/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.ViewPortHandler): the chart's content
 * area and its zoom. A zoom of 2 in x shows half of the x range at a time. The zoom and the drag are
 * also kept as a matrix (scale and translation) for the zoom animation in unnamed/.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {

    private final RectF contentRect = new RectF();
    private float scaleX = 1f;
    private float scaleY = 1f;
    private final Matrix touchMatrix = new Matrix();
    private final float[] matrixValues = new float[9];

    /** Sets the zoom in x and y (1: all of the data shows). */
    public void a0(float scaleX, float scaleY) {
        this.scaleX = Math.max(1f, scaleX);
        this.scaleY = Math.max(1f, scaleY);
    }

    /** Writes a zoom of scaleX, scaleY into out. */
    public void setZoom(float scaleX, float scaleY, Matrix out) {
        out.reset();
        out.setScale(scaleX, scaleY);
    }

    /** Writes into out the current matrix moved so that the pixel point pts lands on the content's top left. */
    public void translate(float[] pts, Matrix out) {
        out.reset();
        out.set(touchMatrix);
        out.postTranslate(contentLeft() - pts[0], contentTop() - pts[1]);
    }

    /** Takes the matrix as the current zoom and drag, and redraws the view if asked. */
    public void refresh(Matrix matrix, View view, boolean invalidate) {
        // The library also keeps the drag and the zoom within their limits here; this stub only
        // raises a zoom below 1 and takes the drag as given.
        touchMatrix.set(matrix);
        touchMatrix.getValues(matrixValues);
        scaleX = Math.max(1f, matrixValues[Matrix.MSCALE_X]);
        scaleY = Math.max(1f, matrixValues[Matrix.MSCALE_Y]);
        if (invalidate && view != null) {
            view.invalidate();
        }
    }

    public Matrix getMatrixTouch() { return touchMatrix; }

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
