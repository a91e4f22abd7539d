package com.dornenex.layout.widget.shape.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.dornenex.layout.widget.R
import com.dornenex.layout.widget.shape.builder.ShapeDrawableBuilder

/**
 * AppCompatImageView whose background is drawn from the shape_* attributes; see [ShapeDrawableBuilder].
 */
open class ShapeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Values changed through this builder reach the screen only after intoBackground is called.
     */
    val shapeDrawableBuilder: ShapeDrawableBuilder

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ShapeStyle)
        shapeDrawableBuilder = ShapeDrawableBuilder(this, a)
        // Without shape_* attributes the view keeps the background its layout gives it.
        if (a.indexCount > 0) shapeDrawableBuilder.intoBackground()
        // The builder copies every value in its constructor, so the array can be recycled here.
        a.recycle()
    }
}
