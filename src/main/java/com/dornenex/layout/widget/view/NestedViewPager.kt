package com.dornenex.layout.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager inside a vertically scrolling parent: a child that can still scroll sideways gets the
 * drag before the pager turns the page.
 */
class NestedViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    /**
     * The pager is left out of its own check; a drag right (dx > 0) asks whether the child can
     * scroll left.
     */
    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean =
        (v !== this && v.canScrollHorizontally(-dx)) || super.canScroll(v, checkV, dx, x, y)
}
