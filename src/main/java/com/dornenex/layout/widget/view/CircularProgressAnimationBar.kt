/*
 * Draws a circular progress ring: a full background circle and, on top, a round-capped arc that
 * starts at 12 o'clock and sweeps progress/max of 360 degrees. init reads colours, stroke widths,
 * max and the starting progress from XML attributes, falling back to theme colours and dp
 * dimensions. Every public property setter triggers a redraw. setProgress does not jump; it
 * animates from the current value to the target. Each frame updates progress, redraws and reports
 * the value to the optional listener. With wrap_content, onMeasure sizes the view to barWidth plus
 * padding.
 */
package com.dornenex.layout.widget.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.dornenex.layout.widget.R
import com.dornenex.toolsutils.AppConfigCommon
import kotlin.math.min

class CircularProgressAnimationBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Called on every animation frame with the intermediate value, not only once with the final
     * one.
     */
    interface OnProgressChangeListener {
        fun onProgressChanged(value: Int)
    }

    /**
     * Kept so a later setProgress can cancel an animation that is still running.
     */
    private var animator: ValueAnimator? = null
    /**
     * Not clamped to 0..max. The value set in init is drawn directly, without animation.
     */
    private var progress: Int = 0
    private var progressListener: OnProgressChangeListener? = null
    private val paint = Paint()
    /**
     * Used only as the suggested minimum size in onMeasure, not as a stroke width.
     */
    var barWidth: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    var defaultColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    var defaultWidth: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    var progressColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    var progressWidth: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    var max: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * While an animation runs, this returns the intermediate value reached so far, not the target.
     */
    fun getProgress(): Int {
        return progress
    }

    init {

        val a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressAnimationBar)
        barWidth = a.getDimensionPixelSize(
            R.styleable.CircularProgressAnimationBar_barWidth,
            resources.getDimensionPixelSize(com.dornenex.theme.R.dimen.dp_2)
        )

        defaultColor = a.getColor(
            R.styleable.CircularProgressAnimationBar_defaultColor,
            AppConfigCommon.getThemeColor(context, AppConfigCommon.ThemeColorSelector.EndColor30)
        )
        defaultWidth = a.getDimensionPixelSize(
            R.styleable.CircularProgressAnimationBar_defaultWidth,
            resources.getDimensionPixelSize(com.dornenex.theme.R.dimen.dp_2)
        )
        progressColor = a.getColor(
            R.styleable.CircularProgressAnimationBar_circularAnimationProgressColor,
            AppConfigCommon.getThemeColor(context, AppConfigCommon.ThemeColorSelector.MainColor)
        )
        progressWidth = a.getDimensionPixelSize(
            R.styleable.CircularProgressAnimationBar_progressWidth,
            resources.getDimensionPixelSize(com.dornenex.theme.R.dimen.dp_4)
        )
        // max must stay non-zero, because onDraw divides by it with integer arithmetic.
        max = a.getInt(R.styleable.CircularProgressAnimationBar_circularAnimationMax, 100)
        progress = a.getInt(R.styleable.CircularProgressAnimationBar_circularAnimationProgress, 0)
        a.recycle()
    }


    override fun getSuggestedMinimumHeight(): Int {
        return barWidth
    }

    override fun getSuggestedMinimumWidth(): Int {
        return barWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = this.width
        val height = this.height
        // Half of the progress stroke is subtracted so the wider arc stays inside the view. For
        // example, a 100x80 view with progressWidth 8 gives radius 40 - 4 = 36, centred at (50,
        // 40).
        val radius: Int = min(width, height) / 2 - progressWidth / 2
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = defaultWidth.toFloat()
        paint.color = defaultColor
        // Sweeps a full 360 degrees as the track under the progress arc.
        canvas.drawArc(
            (width / 2 - radius).toFloat(), (height / 2 - radius).toFloat(), (width / 2 + radius).toFloat(),
            (height / 2 + radius).toFloat(), 0f, 360f, false, paint
        )

        paint.strokeWidth = progressWidth.toFloat()
        paint.color = progressColor
        paint.strokeCap = Paint.Cap.ROUND
        // -90 degrees is the top, and the sweep uses integer division. For example, progress 33
        // with max 100 gives 11880 / 100 = 118 degrees, not 118.8.
        canvas.drawArc(
            (width / 2 - radius).toFloat(), (height / 2 - radius).toFloat(), (width / 2 + radius).toFloat(),
            (height / 2 + radius).toFloat(), -90f, (progress * 360 / max).toFloat(), false, paint
        )
    }


    /**
     * EXACTLY keeps the given size. AT_MOST and UNSPECIFIED use barWidth plus padding, and AT_MOST
     * also caps the result at the offered size. For example, barWidth 6 with 10px padding per side
     * gives 26, and an AT_MOST limit of 20 would cut that to 20.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var width = widthSize
        var height = heightSize
        if (widthMode != MeasureSpec.EXACTLY) {
            width = suggestedMinimumWidth + paddingLeft + paddingRight
            if (widthMode == MeasureSpec.AT_MOST) {
                width = width.coerceAtMost(widthSize)
            }
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            height = suggestedMinimumHeight + paddingTop + paddingBottom
            if (heightMode == MeasureSpec.AT_MOST) {
                height = height.coerceAtMost(heightSize)
            }
        }
        setMeasuredDimension(width, height)
    }

    /**
     * A running animation is cancelled first, so only one animator writes progress at a time.
     */
    fun setProgress(progress: Int) {
        animator?.apply {
            if (isRunning) {
                cancel()
            }
        }

        // Starts from the current, possibly mid-animation value, so a new target continues
        // smoothly instead of jumping. The target is not clamped to max.
        animator = ValueAnimator.ofInt(this.progress, progress).apply {
            duration = 500
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                this@CircularProgressAnimationBar.progress = animation.animatedValue as Int
                invalidate()
                progressListener?.onProgressChanged(this@CircularProgressAnimationBar.progress)
            }
            start()
        }
    }

    /**
     * Passing null removes the listener.
     */
    fun setOnProgressChangeListener(listener: OnProgressChangeListener?) {
        progressListener = listener
    }

}
