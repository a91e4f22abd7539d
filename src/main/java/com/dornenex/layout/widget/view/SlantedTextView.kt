/*
 * Draws a diagonal band across the top-right corner, one third of the height wide, and writes the
 * text rotated 45 degrees along its middle. super.onDraw is not called, so the text appears only
 * in this rotated form.
 */
package com.dornenex.layout.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.dornenex.layout.widget.R

/**
 * A corner ribbon: a slanted band across the top-right corner with the text written along it.
 */
class SlantedTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val bandPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.ui_theme_pink) }
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val band = height / 3f
        path.reset()
        // With width 200 and height 90, a band of 30 gives the corners (140,0), (170,0), (200,30)
        // and (200,60).
        path.moveTo(w - 2 * band, 0f)
        path.lineTo(w - band, 0f)
        path.lineTo(w, band)
        path.lineTo(w, 2 * band)
        path.close()
        canvas.drawPath(path, bandPaint)
        canvas.save()
        // In that example (177.5, 22.5) has x - y of 155, midway between the band's edges at 140
        // and 170.
        val cx = w - band * 0.75f
        val cy = band * 0.75f
        canvas.rotate(45f, cx, cy)
        val textWidth = paint.measureText(text.toString())
        // Centres the text on that point using half its measured width and half of ascent plus
        // descent. It uses the view's own paint, so the text size and colour attributes apply.
        canvas.drawText(text.toString(), cx - textWidth / 2, cy - (paint.ascent() + paint.descent()) / 2, paint)
        canvas.restore()
    }
}
