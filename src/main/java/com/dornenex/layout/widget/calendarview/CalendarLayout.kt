/*
 * A vertical LinearLayout that tracks an expanded flag. Expanding also tells the first
 * CalendarView among its direct children to leave the year view.
 */
package com.dornenex.layout.widget.calendarview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Holds a [CalendarView]: expanded it shows the whole month.
 */
class CalendarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Starts expanded; shrink only clears this flag and changes no child.
     */
    private var expanded = true

    init {
        orientation = VERTICAL
    }

    fun isExpand(): Boolean = expanded

    fun expand() {
        expanded = true
        findCalendarView()?.showMonth()
    }

    fun shrink() {
        expanded = false
    }

    /**
     * Looks only at direct children and takes the first match, or null when there is none.
     */
    private fun findCalendarView(): CalendarView? =
        (0 until childCount).map { getChildAt(it) }.filterIsInstance<CalendarView>().firstOrNull()
}
