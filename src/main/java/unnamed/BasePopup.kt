/*
 * Builder collects popup settings through chained setters and builds the window lazily, once:
 * create and showAsDropDown both return that same window after the first call. Only setContentView
 * also updates a window already built. The animation style is fixed when the window is created,
 * while gravity and x offset are read anew on every show.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * A popup window set up by its [Builder] (content view, gravity, animation, x offset) and shown
 * below an anchor view; a tap outside closes it.
 */
open class BasePopup(context: Context) : PopupWindow(context) {

    /**
     * B is the subclass's own builder type, so each setter returns it through an unchecked cast
     * and chained calls keep the subclass's methods.
     */
    open class Builder<B : Builder<B>>(val context: Context) {
        private var contentView: View? = null
        private var gravity = Gravity.NO_GRAVITY
        /**
         * Stays -1 when no style is set, and is passed unchanged to the window's animationStyle.
         */
        private var animStyle = -1
        private var xOffset = 0

        /** The popup once built (the first show builds it). */
        var popup: BasePopup? = null
            private set

        fun getString(@StringRes id: Int): String? = context.getString(id)

        fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

        fun setContentView(view: View): B {
            contentView = view
            popup?.contentView = view
            return this as B
        }

        open fun setGravity(gravity: Int): B {
            this.gravity = gravity
            return this as B
        }

        fun setAnimationStyle(style: Int): B {
            animStyle = style
            return this as B
        }

        fun setXOffset(offset: Int): B {
            xOffset = offset
            return this as B
        }

        fun create(): BasePopup {
            popup?.let { return it }
            val window = BasePopup(context)
            window.contentView = contentView
            window.width = ViewGroup.LayoutParams.WRAP_CONTENT
            window.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.animationStyle = animStyle
            window.isFocusable = true
            window.isOutsideTouchable = true
            window.setBackgroundDrawable(ColorDrawable(0))
            popup = window
            return window
        }

        fun showAsDropDown(anchor: View?): BasePopup {
            val window = create()
            // Gravity places the popup against the anchor; the vertical offset is always 0.
            window.showAsDropDown(anchor, xOffset, 0, gravity)
            return window
        }

        fun dismiss() {
            popup?.dismiss()
        }
    }
}
