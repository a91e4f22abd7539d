/*
 * A ViewPager that ignores swipe gestures and keyboard paging, so pages change only when code
 * calls setCurrentItem. Moves to a neighbouring page animate, while longer jumps switch at once.
 */
package com.dornenex.theme.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NoScrollViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * Returning false here and in onTouchEvent means no touch is consumed for paging.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun executeKeyEvent(event: KeyEvent): Boolean {
        return false
    }

    override fun setCurrentItem(item: Int) {
        var smoothScroll: Boolean = false
        // Example: from page 2, setCurrentItem(3) or setCurrentItem(1) slides, while
        // setCurrentItem(0) jumps without animation.
        smoothScroll = (Math.abs(currentItem - item) == 1)
        super.setCurrentItem(item, smoothScroll)
    }
}
