/*
 * A text view that turns half transparent while pressed and fully opaque again on release.
 */
package com.hjq.bar.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 *    desc   : 按下会半透明的 TextView
 */
class PressAlphaTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Called from setPressed on each press state change, so the alpha tracks every press and
     * release.
     */
    override fun dispatchSetPressed(pressed: Boolean) {
        alpha = if (pressed) 0.5f else 1f
    }
}
