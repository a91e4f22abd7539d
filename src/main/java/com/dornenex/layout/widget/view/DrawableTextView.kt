package com.dornenex.layout.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text with compound drawables, which it keeps at the text's own height so that an icon never
 * outgrows the line it sits on.
 */
class DrawableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val size = lineHeight
        val drawables = compoundDrawablesRelative
        // Width keeps the aspect ratio: line height 40 and a 24×48 icon give 20×40. The floor of 1
        // keeps an intrinsic height of 0 from dividing by zero.
        drawables.forEach { it?.setBounds(0, 0, size * it.intrinsicWidth / it.intrinsicHeight.coerceAtLeast(1), size) }
        setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3])
    }
}
