/*
 * Stand-in for MPAndroidChart's animated view port job, under the name unnamed.ChartZoomAnimation
 * extends: a pooled job that runs an animator from phase 0 to 1 over the chart's view port; the
 * subclass moves the view port on each update.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AnimatedViewPortJob extends ObjectPool.Poolable implements ValueAnimator.AnimatorUpdateListener {

    public ViewPortHandler viewPortHandler;
    public float xValue;
    public float yValue;
    public Transformer transformer;
    public View view;
    public float xOrigin;
    public float yOrigin;
    public ObjectAnimator animator;
    public float phase;
    public float[] points = new float[2];

    public AnimatedViewPortJob(ViewPortHandler viewPortHandler, float xValue, float yValue, Transformer transformer,
                               View view, float xOrigin, float yOrigin, long duration) {
        this.viewPortHandler = viewPortHandler;
        this.xValue = xValue;
        this.yValue = yValue;
        this.transformer = transformer;
        this.view = view;
        this.xOrigin = xOrigin;
        this.yOrigin = yOrigin;
        animator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(this);
    }

    /** Set by the animator. */
    public void setPhase(float phase) {
        this.phase = phase;
    }

    public float getPhase() {
        return phase;
    }

    /** Puts the animator back to the start before a pooled job is used again. */
    public void resetAnimator() {
        // MPAndroidChart's job reverses its animator here; this stub cancels it and sets the phase
        // to 0 instead.
        animator.cancel();
        phase = 0f;
    }

    /** Gives the job back to its pool. */
    public abstract void recycle();
}
