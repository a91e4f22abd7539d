package com.dornenex.layout.widget.shape.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.dornenex.layout.widget.R
import com.dornenex.layout.widget.shape.builder.ShapeDrawableBuilder

/**
 * AppCompatRadioButton whose background is drawn from the shape_* attributes; see [ShapeDrawableBuilder].
 */
open class ShapeRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.radioButtonStyle) :
    AppCompatRadioButton(context, attrs, defStyleAttr) {

    val shapeDrawableBuilder: ShapeDrawableBuilder

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ShapeStyle)
        shapeDrawableBuilder = ShapeDrawableBuilder(this, a)
        // textColors holds what the base style set; it gives the normal colour when only state
        // colours are given, and a null result leaves the colours as they are.
        ShapeDrawableBuilder.textColors(a, textColors)?.let { setTextColor(it) }
        // Without shape_* attributes the view keeps the background its layout gives it.
        if (a.indexCount > 0) shapeDrawableBuilder.intoBackground()
        a.recycle()
    }
}
