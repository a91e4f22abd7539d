/*
 * Animates a chart zoom as a pooled viewport job. On each frame it moves the X and Y scale from
 * the origin values toward the targets by the current phase and applies them to the viewport. It
 * then computes a point that travels from (endX, endY) toward the start point and translates the
 * viewport to it. Instances come from POOL through obtain, which overwrites every field and resets
 * the animator. The animator notifies this object, and its end callback recalculates the chart
 * offsets and redraws.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

@SuppressLint("NewApi")
public class ChartZoomAnimation extends AnimatedViewPortJob implements Animator.AnimatorListener {

    /**
     * The pool template has a null chart, view, transformer and axis, so instances must come from
     * obtain, which sets those fields before the animator runs.
     */
    public static ObjectPool<ChartZoomAnimation> POOL = ObjectPool.create(8, new ChartZoomAnimation(null, null, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0));

    public float startX;
    public float startY;

    public float endX;
    public float endY;

    public float scaleY;

    public YAxis axis;

    /**
     * The same matrix is reused for zoom and translation on every frame, so updates allocate no
     * matrices.
     */
    public Matrix matrix = new Matrix();

    @SuppressLint("NewApi")
    public ChartZoomAnimation(ViewPortHandler chart, View view, Transformer trans, YAxis axis, float scaleY, float fromValue, float toValue, float xOrigin, float yOrigin, float startX, float startY, float endX, float endY, long duration) {
        super(chart, fromValue, toValue, trans, view, xOrigin, yOrigin, duration);

        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;

        // The listener is added only here; pooled instances keep it, so obtain does not add it
        // again.
        this.animator.addListener(this);

        this.axis = axis;
        this.scaleY = scaleY;
    }

    @Override
    public ObjectPool.Poolable instantiate() {
        return new ChartZoomAnimation(null, null, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0);
    }

    public static ChartZoomAnimation obtain(ViewPortHandler chart, View v, Transformer trans,
                                            YAxis axis,
                                            float scaleY, float fromValue, float toValue, float xOrigin, float yOrigin,
                                            float startX, float startY,
                                            float endX, float endY, long duration) {
        ChartZoomAnimation result = POOL.get();
        result.viewPortHandler = chart;
        // fromValue is stored as the target X scale and toValue as the target Y scale, which is
        // how onAnimationUpdate reads them.
        result.xValue = fromValue;
        result.yValue = toValue;
        result.transformer = trans;
        result.view = v;
        result.xOrigin = xOrigin;
        result.yOrigin = yOrigin;
        result.axis = axis;
        result.scaleY = scaleY;
        result.startX = startX;
        result.startY = startY;
        result.endX = endX;
        result.endY = endY;
        result.resetAnimator();
        result.animator.setDuration(duration);

        return result;
    }

    /**
     * Called when the animation starts.
     */
    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Called when the animation ends.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        ((BarLineChartBase) this.view).calculateOffsets();
        // The redraw is posted after the offsets were recalculated for the final zoom; the cast
        // above requires the view to be a BarLineChartBase.
        this.view.postInvalidate();
    }

    /**
     * Called when the animation is canceled.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    /**
     * Called when the animation repeats.
     */
    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // interpolate the zoom between the origin and the target scale
        float newScaleX = this.xOrigin + (this.xValue - this.xOrigin) * this.phase;
        // For example, xOrigin 1, a target of 3 and phase 0.5 give a scale of 2; phase 0 keeps the
        // origin and phase 1 reaches the target.
        float newScaleY = this.yOrigin + (this.yValue - this.yOrigin) * this.phase;
        Matrix zoomMatrix = this.matrix;

        this.viewPortHandler.setZoom(newScaleX, newScaleY, zoomMatrix);
        // This refresh does not invalidate, so the new scale can be read below while the redraw
        // waits for the final refresh.
        this.viewPortHandler.refresh(zoomMatrix, this.view, false);

        // For example, axisRange 100 at a viewport Y scale of 2 gives ratioX 50.
        float ratioX = this.axis.axisRange / this.viewPortHandler.getScaleY();
        float ratioY = this.scaleY / this.viewPortHandler.getScaleX();

        // move the visible area from the end point towards the start point
        float[] points = this.points;
        // At phase 0 the point is (endX, endY). At phase 1, scaleY 10 at a viewport X scale of 2
        // gives ratioY 5, so X ends at startX - 2.5, and ratioX 50 puts Y at startY + 25.
        points[0] = this.endX + (this.startX - ratioY / 2f - this.endX) * this.phase;
        points[1] = this.endY + (this.startY + ratioX / 2f - this.endY) * this.phase;

        // Converts the point from chart values to pixels in place, because the translation below
        // works in pixels.
        this.transformer.valuesToPixels(points);

        viewPortHandler.translate(this.points, zoomMatrix);
        // The second refresh invalidates the view, so the frame is drawn with both the zoom and
        // the translation.
        viewPortHandler.refresh(zoomMatrix, this.view, true);
    }

    @Override
    public void recycle() {

    }
}
