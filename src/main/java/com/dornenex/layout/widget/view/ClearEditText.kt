/*
 * Shows a clear icon in the end compound-drawable slot only while the field holds text. A text
 * watcher updates the icon on every edit, and releasing a touch over the icon empties the field.
 */
package com.dornenex.layout.widget.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.dornenex.layout.widget.R

/**
 * Text input that shows a clear icon at its end while it holds text; tapping the icon empties it.
 */
class ClearEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle) :
    AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Bounds are set once here because setCompoundDrawablesRelative uses a drawable's existing
     * bounds. If getDrawable returns null, there is no icon.
     */
    private val clearIcon = ContextCompat.getDrawable(context, R.drawable.ui_input_clear_ic)?.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateIcon()
        })
        updateIcon()
    }

    private fun updateIcon() {
        // The other three slots keep whatever drawables they already hold.
        val icon = if (text.isNullOrEmpty()) null else clearIcon
        val drawables = compoundDrawablesRelative
        setCompoundDrawablesRelative(drawables[0], drawables[1], icon, drawables[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawablesRelative[2]
        if (icon != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - paddingEnd - icon.bounds.width()) {
            // Emptying the text fires afterTextChanged, which removes the icon. Returning true
            // consumes the release.
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
