/*
 * Lays one status view over the layout's other children; callers show it, fill it with an icon or
 * a looping animation, hints and a retry listener, then hide it. The view is inflated and added on
 * the first show. Until then the child lookups return null and every setter does nothing, so show
 * must come before the setters. The children are looked up again on each access rather than
 * cached.
 */
package com.dornenex.mvpbase.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.dornenex.mvpbase.R

/**
 * Covers the screen's content with a state: a loading animation, or an icon with one or two hints
 * and a retry button, until [hide].
 */
class StatusLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    interface OnRetryListener {
        fun onRetry(layout: StatusLayout)
    }

    private var statusView: View? = null
    private val animView: LottieAnimationView? get() = statusView?.findViewById(R.id.iv_status_icon)
    private val hintView: TextView? get() = statusView?.findViewById(R.id.tv_status_text)
    private val hintTwoView: TextView? get() = statusView?.findViewById(R.id.tv_status_text_two)
    private val retryView: TextView? get() = statusView?.findViewById(R.id.tv_status_retry)
    private var listener: OnRetryListener? = null

    /**
     * Inflates only once, with attachToRoot false, then adds the view itself. The retry click
     * reads listener when the button is tapped, so a later setOnRetryListener takes effect without
     * rebinding.
     */
    private fun ensureStatusView(): View = statusView ?: LayoutInflater.from(context)
        .inflate(R.layout.widget_status_layout, this, false).also {
            statusView = it
            addView(it)
            it.findViewById<View>(R.id.tv_status_retry).setOnClickListener { listener?.onRetry(this) }
        }

    fun show() {
        val view = ensureStatusView()
        // A plain show resets the background to transparent, so a colour set by showWithBackground
        // does not carry over.
        view.setBackgroundColor(0)
        view.visibility = View.VISIBLE
        // Raises the view above any children added after it.
        view.bringToFront()
    }

    fun showWithBackground(@ColorRes colorId: Int) {
        show()
        statusView?.setBackgroundColor(ContextCompat.getColor(context, colorId))
    }

    fun hide() {
        // Before the first show this does nothing; GONE keeps the view for reuse.
        statusView?.visibility = View.GONE
    }

    fun isShow(): Boolean = statusView?.visibility == View.VISIBLE

    fun setIcon(@DrawableRes id: Int) = setIcon(ContextCompat.getDrawable(context, id))

    fun setIcon(drawable: Drawable?) {
        animView?.let {
            // A loop started by setAnimResource is cancelled first so that the static drawable is
            // what stays on screen.
            if (it.isAnimating) it.cancelAnimation()
            it.setImageDrawable(drawable)
        }
    }

    /** A looping Lottie animation from a raw resource, as for loading. */
    fun setAnimResource(@RawRes id: Int) {
        animView?.let {
            it.setAnimation(id)
            it.repeatCount = -1
            it.playAnimation()
        }
    }

    fun setHint(text: CharSequence?) {
        hintView?.text = text
        // A null or empty text hides the line, so only real hints take up space.
        hintView?.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setHintTwo(text: CharSequence?) {
        hintTwoView?.text = text
        hintTwoView?.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setButtonText(text: CharSequence?) {
        retryView?.text = text
    }

    /** The retry button shows only while a listener is set. */
    fun setOnRetryListener(listener: OnRetryListener?) {
        this.listener = listener
        // Before the first show the button does not exist yet, so only the listener is stored and
        // the button keeps its layout visibility.
        retryView?.visibility = if (listener == null) View.GONE else View.VISIBLE
    }
}
