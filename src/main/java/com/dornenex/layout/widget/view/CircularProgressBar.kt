/*
 * Draws a circular gauge and marks the current position with a small filled triangle. init reads
 * stroke width, start and end angles, max, progress, background colour and an optional background
 * drawable, and the drawable is converted to a bitmap once. onDraw fits a ring inside the padding
 * and paints either that bitmap, stretched into the ring's bounds, or a plain ring in the
 * background colour. It then paints an arc whose sweep is progress's share of the angle span, and
 * it places the triangle inside the ring at the arc's end angle through drawIndicator. The
 * progress arc paint is transparent, so the triangle alone shows the position. The background
 * setters are overridden to feed this paint and bitmap.
 */
package com.dornenex.layout.widget.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.dornenex.layout.widget.R
import unnamed.DensityUtils
import kotlin.math.cos
import kotlin.math.sin

class  CircularProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private var progress: Int = 0
    private val backgroundPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    private val progressPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    private val indicatorPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    private var max: Int = 100

    /**
     * Does not re-clamp the current progress; only setProgress applies the max rule.
     */
    fun setMax(max: Int) {
        this.max = max
        invalidate()
    }

    private val bounds = RectF()
    private var strokeWidth: Int = 10
    /**
     * Angles are in degrees, with 0 at 3 o'clock, growing clockwise on the y-down canvas. The
     * defaults -90 and 270 give a full 360-degree span starting at the top.
     */
    private var startAngle: Int = -90
    private var endAngle: Int = 270
    /**
     * When null, onDraw paints a plain ring in the background colour instead.
     */
    private var backgroundBitmap: Bitmap? = null

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyleAttr, 0)
        strokeWidth =
            typedArray.getDimensionPixelSize(R.styleable.CircularProgressBar_strokeWidth, 10)
        startAngle = typedArray.getInt(R.styleable.CircularProgressBar_startAngle, -90)
        endAngle = typedArray.getInt(R.styleable.CircularProgressBar_endAngle, 270)
        max = typedArray.getInt(R.styleable.CircularProgressBar_max, 100)
        progress = typedArray.getInt(R.styleable.CircularProgressBar_progress, 0)


        val backgroundColor = typedArray.getColor(R.styleable.CircularProgressBar_backgroundColor, Color.GRAY)
        val progressColor = typedArray.getColor(R.styleable.CircularProgressBar_circularProgressColor, Color.RED)
        backgroundBitmap=toBitmap(typedArray.getDrawable(R.styleable.CircularProgressBar_backgroundDrawable))
        typedArray.recycle()

        backgroundPaint.strokeWidth = strokeWidth.toFloat()
        backgroundPaint.color = backgroundColor

        progressPaint.strokeWidth = strokeWidth.toFloat()
        // No shown method changes this colour, so the progress arc is drawn invisible.
        progressPaint.color = Color.TRANSPARENT

        indicatorPaint.strokeWidth = strokeWidth.toFloat()
        indicatorPaint.strokeCap = Paint.Cap.ROUND
        indicatorPaint.color = Color.BLACK
    }


    private fun drawIndicator(canvas: Canvas, x: Float, y: Float, strokeWidth: Int, color: Int, angle: Float) {
        // 设置等腰三角形的边长
        val triangleSideLength = DensityUtils.dp2px(context, 6.0f)

        // 创建等腰三角形路径
        val path = Path()

        // 计算三角形顶点位置
        val radius = strokeWidth / 2
        val offset = radius / 2

        val offsetRadius = radius / 4 // 调整三角形位置

        // Places three vertices 120 degrees apart around (x, y). The first, in the direction of
        // angle, sits at radius - radius/4, and the other two sit at radius + radius/4. With
        // strokeWidth 10 the integer maths gives radius 5 and offset 1, so the distances are 4 and
        // 6.
        val x1 = x + (radius - offsetRadius) * Math.cos(Math.toRadians(angle.toDouble())).toFloat()
        val y1 = y + (radius - offsetRadius) * Math.sin(Math.toRadians(angle.toDouble())).toFloat()
        val x2 = x + (radius + offsetRadius) * Math.cos(Math.toRadians(angle.toDouble() + 120)).toFloat()
        val y2 = y + (radius + offsetRadius) * Math.sin(Math.toRadians(angle.toDouble() + 120)).toFloat()
        val x3 = x + (radius + offsetRadius) * Math.cos(Math.toRadians(angle.toDouble() + 240)).toFloat()
        val y3 = y + (radius + offsetRadius) * Math.sin(Math.toRadians(angle.toDouble() + 240)).toFloat()

        // 移动到第一个顶点
        path.moveTo(x1, y1)

        // 连接第二个顶点
        path.lineTo(x2, y2)

        // 连接第三个顶点
        path.lineTo(x3, y3)

        // 关闭路径
        path.close()

        // 绘制三角形
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        paint.style = Paint.Style.FILL
        canvas.drawPath(path, paint)

    }


    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is rendered once into a new
     * ARGB_8888 bitmap at its intrinsic size.
     */
    fun toBitmap(drawable: Drawable?): Bitmap? {
        if(drawable is BitmapDrawable){
            return drawable.bitmap
        }
        // 没有可绘制内容时不生成位图
        if (drawable == null) {
            return null
        }

        // Drawables without a positive intrinsic size, such as colour drawables reporting -1, are
        // rendered into a bitmap of at least one pixel per side.
        val bitmap = Bitmap.createBitmap(
            (drawable?.intrinsicWidth ?: 0).coerceAtLeast(1), (drawable?.intrinsicHeight ?: 0).coerceAtLeast(1), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The bounds must match the bitmap so draw fills all of it; this also changes the
        // drawable's own bounds.
        drawable?.setBounds(0, 0, canvas.width, canvas.height)
        drawable?.draw(canvas)
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Half the smaller padded side becomes the outer radius. The centre is offset from the
        // top-left padding, so in a 300x200 view with no padding the circle sits at (100, 100),
        // against the left edge rather than centred.
        val minDimension =
            (minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom)) / 2
        val centerX = paddingLeft + minDimension.toFloat()
        val centerY = paddingTop + minDimension.toFloat()

        // Inset by half the stroke (integer division) so the stroke stays inside. For example,
        // strokeWidth 10 with the circle above gives bounds (5, 5) to (195, 195).
        bounds.set(
            centerX - minDimension + strokeWidth / 2,
            centerY - minDimension + strokeWidth / 2,
            centerX + minDimension - strokeWidth / 2,
            centerY + minDimension - strokeWidth / 2
        )


        // Draw background with or without bitmap
        backgroundBitmap?.let {
            canvas.drawBitmap(it, null, bounds, backgroundPaint)
        } ?: canvas.drawOval(bounds, backgroundPaint)


        // Multiplying by 1f first keeps the division in floating point. For example, progress 50
        // with max 100 over the default span of 360 gives a 180-degree sweep.
        val sweepAngle = 1f * progress/max * (endAngle-startAngle)
        // 绘制进度条
        canvas.drawArc(bounds, startAngle.toFloat(), sweepAngle, false, progressPaint)
        // 计算三角形顶点位置
        val indicatorInset = DensityUtils.dp2px(context, 16.0f)

        // The marker sits on a circle of radius minDimension - strokeWidth - indicatorInset,
        // inside the ring, at the arc's end angle. For example, start -90 with sweep 180 gives 90
        // degrees: cos 0 and sin 1 put it directly below the centre.
        val x = centerX +
                (minDimension - strokeWidth - indicatorInset).toFloat() *
                cos(Math.toRadians((startAngle + sweepAngle).toDouble()))
                    .toFloat()
        val y =
            centerY + (minDimension - strokeWidth - indicatorInset).toFloat() *
                    sin(Math.toRadians((startAngle + sweepAngle).toDouble())).toFloat()
        drawIndicator(
            canvas, x, y, strokeWidth, Color.BLACK, (startAngle + sweepAngle).toFloat()
        )
    }

    /**
     * Changes only the ring paint, not View's own background. A background bitmap, if set, still
     * takes precedence in onDraw.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    /**
     * null clears the bitmap, which brings back the plain coloured ring.
     */
    override fun setBackgroundDrawable(drawable: Drawable?) {
        backgroundBitmap = toBitmap(drawable)
        invalidate()
    }

    override fun setBackgroundResource(resid: Int) {
        val drawable = resources.getDrawable(resid)
        backgroundBitmap = toBitmap(drawable)
        invalidate()
    }

    /**
     * Values at or above max become max - 4, so the arc never closes. For example, max 100 with
     * progress 120 stores 96, which is a 345.6-degree sweep with the default angles. Values below
     * max, including negative ones, are stored unchanged and drawn at once, with no animation.
     */
    fun setProgress(progress: Int) {
        if (progress >= max) {
            this.progress = max - 4
        } else {
            this.progress = progress
        }
        invalidate()
    }
}
