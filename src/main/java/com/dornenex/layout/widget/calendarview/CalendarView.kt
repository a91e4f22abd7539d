/*
 * Draws one of two grids: six rows of seven days starting on the Sunday on or before the 1st, or
 * three by four years. It turns taps and long presses into selections and listener calls.
 * yearViewFirst decides which grid is shown, showYear and showMonth hold the month on screen, and
 * the inherited mSelectedCalendar holds the selection. A tap goes through click, which checks the
 * range and the intercept listener and switches the shown month if needed. It then calls select,
 * which notifies the select and week listeners.
 */
package com.dornenex.layout.widget.calendarview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.dornenex.layout.widget.R
import java.util.Calendar as JavaCalendar

/**
 * A month grid, Sunday first, six rows of seven days. A tap selects a day inside the range, a
 * long press reports one; marked days carry a dot in their colour. The year view is a grid of
 * twelve years from which one is picked.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SelectedDayView(context, attrs) {

    interface OnCalendarSelectListener {
        fun onCalendarOutOfRange(calendar: Calendar?)
        fun onCalendarSelect(calendar: Calendar?, isClick: Boolean)
    }

    interface OnCalendarLongClickListener {
        fun onCalendarLongClickOutOfRange(calendar: Calendar?)
        fun onCalendarLongClick(calendar: Calendar?)
    }

    interface OnMonthChangeListener {
        fun onMonthChange(year: Int, month: Int)
    }

    interface OnYearChangeListener {
        fun onYearChange(year: Int)
    }

    interface OnWeekChangeListener {
        fun onWeekChange(weekCalendars: MutableList<Calendar>?)
    }

    interface OnViewChangeListener {
        fun onViewChange(isMonthView: Boolean)
    }

    interface OnCalendarInterceptListener {
        fun onCalendarIntercept(calendar: Calendar?): Boolean
        fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean)
    }

    interface OnYearViewChangeListener {
        fun onYearViewChange(isClose: Boolean)
    }

    /**
     * Read once when the view is created. curYear, curMonth and curDay report that moment, with
     * Java's 0-based MONTH converted to 1-12.
     */
    private val today = JavaCalendar.getInstance()
    val curYear: Int get() = today.get(JavaCalendar.YEAR)
    val curMonth: Int get() = today.get(JavaCalendar.MONTH) + 1
    val curDay: Int get() = today.get(JavaCalendar.DAY_OF_MONTH)

    /**
     * The month on screen, as a year and a 1-12 month; it starts at the current month.
     */
    private var showYear = curYear
    private var showMonth = curMonth
    /**
     * The default selectable range; setRange replaces both ends.
     */
    private var minDay = Calendar.of(1900, 1, 1)
    private var maxDay = Calendar.of(2099, 12, 31)
    private var schemes: Map<String, Calendar> = emptyMap()
    /**
     * -1 while the month grid is shown. Otherwise it holds the first of the twelve years in the
     * year view, which onDraw, taps and long presses all check.
     */
    private var yearViewFirst = -1

    private var selectListener: OnCalendarSelectListener? = null
    private var longClickListener: OnCalendarLongClickListener? = null
    /**
     * With the default true, a long press only reports the day and leaves the selection as it is.
     */
    private var preventLongPressedSelect = true
    private var monthListener: OnMonthChangeListener? = null
    private var yearListener: OnYearChangeListener? = null
    private var weekListener: OnWeekChangeListener? = null
    private var viewChangeListener: OnViewChangeListener? = null
    private var interceptListener: OnCalendarInterceptListener? = null
    private var yearViewListener: OnYearViewChangeListener? = null

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, resources.displayMetrics)
    }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true claims the gesture at ACTION_DOWN, so the view keeps getting the events
        // that make up a tap or a long press.
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // In the year view a tap picks a year. Otherwise it goes to the cell's day, which may
            // belong to the previous or next month.
            if (yearViewFirst >= 0) pickYear(e.x, e.y) else dayAt(e.x, e.y)?.let { click(it) }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            if (yearViewFirst >= 0) return
            val day = dayAt(e.x, e.y) ?: return
            // A day out of range goes only to the out-of-range callback and is never selected.
            if (!inRange(day)) {
                longClickListener?.onCalendarLongClickOutOfRange(day)
                return
            }
            if (!preventLongPressedSelect) select(day, true)
            longClickListener?.onCalendarLongClick(day)
        }
    })

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener?) { selectListener = listener }
    fun setOnCalendarLongClickListener(listener: OnCalendarLongClickListener?, preventLongPressedSelect: Boolean) {
        longClickListener = listener
        this.preventLongPressedSelect = preventLongPressedSelect
    }
    fun setOnMonthChangeListener(listener: OnMonthChangeListener?) { monthListener = listener }
    fun setOnYearChangeListener(listener: OnYearChangeListener?) { yearListener = listener }
    fun setOnWeekChangeListener(listener: OnWeekChangeListener?) { weekListener = listener }
    fun setOnViewChangeListener(listener: OnViewChangeListener?) { viewChangeListener = listener }
    fun setOnCalendarInterceptListener(listener: OnCalendarInterceptListener?) { interceptListener = listener }
    fun setOnYearViewChangeListener(listener: OnYearViewChangeListener?) { yearViewListener = listener }

    /** Marked days, keyed by each day's [Calendar.toString]. */
    fun setSchemeDate(map: Map<String, Calendar>?) {
        // A null map clears every mark.
        schemes = map ?: emptyMap()
        invalidate()
    }

    /** Days outside the range can't be selected: a tap on one is reported as out of range. */
    fun setRange(minYear: Int, minMonth: Int, minDay: Int, maxYear: Int, maxMonth: Int, maxDay: Int) {
        this.minDay = Calendar.of(minYear, minMonth, minDay)
        this.maxDay = Calendar.of(maxYear, maxMonth, maxDay)
        // A selection that falls outside the new range is dropped, so it is no longer drawn.
        mSelectedCalendar?.let { if (!inRange(it)) mSelectedCalendar = null }
        invalidate()
    }

    /** Shows the day's month and selects the day, as a change that is not a click; a day out of range is ignored. */
    fun scrollToCalendar(year: Int, month: Int, day: Int) {
        val target = Calendar.of(year, month, day)
        if (!inRange(target)) return
        showMonth(year, month)
        select(target, false)
    }

    /** Opens the year view with twelve years around the year. */
    fun showYearSelectLayout(year: Int) {
        // Rounds down to a multiple of twelve. For 2024, 2024 % 12 is 8, so the view shows 2016 to
        // 2027.
        yearViewFirst = year - year % 12
        // False here and true in closeYearView tell the listener whether the year view is closing.
        yearViewListener?.onYearViewChange(false)
        invalidate()
    }

    fun showMonth() {
        // Only leaves the year view; the shown month stays as it was.
        if (yearViewFirst >= 0) closeYearView()
    }

    private fun closeYearView() {
        yearViewFirst = -1
        yearViewListener?.onYearViewChange(true)
        invalidate()
    }

    private fun showMonth(year: Int, month: Int) {
        // Both flags are computed before the fields change. Moving from December 2024 to January
        // 2025 fires the year listener and then the month listener, while a call for the same
        // month fires neither.
        val changed = year != showYear || month != showMonth
        val yearChanged = year != showYear
        showYear = year
        showMonth = month
        invalidate()
        if (yearChanged) yearListener?.onYearChange(year)
        if (changed) monthListener?.onMonthChange(year, month)
    }

    /**
     * The yyyyMMdd strings have a fixed width for four-digit years, so comparing them as text
     * orders them as dates. Both ends of the range are inclusive.
     */
    private fun inRange(day: Calendar): Boolean = day.toString() >= minDay.toString() && day.toString() <= maxDay.toString()

    private fun click(day: Calendar) {
        if (!inRange(day)) {
            selectListener?.onCalendarOutOfRange(day)
            return
        }
        // An intercepted day gets onCalendarInterceptClick instead of being selected.
        if (interceptListener?.onCalendarIntercept(day) == true) {
            interceptListener?.onCalendarInterceptClick(day, true)
            return
        }
        // A tap on a leading or trailing cell from a neighbouring month first switches the grid to
        // that month.
        if (day.month != showMonth) showMonth(day.year, day.month)
        select(day, true)
    }

    private fun select(day: Calendar, isClick: Boolean) {
        // Copies the mark's text and colour onto the day being selected, so the listeners see
        // them; the entry in schemes itself is not changed.
        schemes[day.toString()]?.let {
            day.scheme = it.scheme
            day.schemeColor = it.schemeColor
        }
        mSelectedCalendar = day
        invalidate()
        selectListener?.onCalendarSelect(day, isClick)
        // The week listener gets the Sunday-to-Saturday week that contains the day, as built by
        // weekOf.
        weekListener?.onWeekChange(weekOf(day))
    }

    private fun weekOf(day: Calendar): MutableList<Calendar> {
        val c = JavaCalendar.getInstance().apply { clear(); set(day.year, day.month - 1, day.day) }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so adding 1 minus it steps back to
        // the Sunday. A Wednesday (4) moves back 3 days.
        c.add(JavaCalendar.DAY_OF_MONTH, 1 - c.get(JavaCalendar.DAY_OF_WEEK))
        // Each element reads the current day and then advances c by one. This gives seven days in
        // a row, which may cross the end of a month or a year.
        return MutableList(7) {
            Calendar.of(c.get(JavaCalendar.YEAR), c.get(JavaCalendar.MONTH) + 1, c.get(JavaCalendar.DAY_OF_MONTH))
                .also { c.add(JavaCalendar.DAY_OF_MONTH, 1) }
        }
    }

    /** The first cell's day: the Sunday on or before the 1st of the shown month. */
    private fun firstCell(): JavaCalendar = JavaCalendar.getInstance().apply {
        clear()
        set(showYear, showMonth - 1, 1)
        // If the 1st is a Sunday the offset is 0, so the grid starts on the 1st itself.
        add(JavaCalendar.DAY_OF_MONTH, 1 - get(JavaCalendar.DAY_OF_WEEK))
    }

    private fun dayAt(x: Float, y: Float): Calendar? {
        // Before layout there is no grid to map a touch to.
        if (width == 0 || height == 0) return null
        // coerceIn keeps touches on the right or bottom edge in the last column or row. With a
        // width of 700, x = 350 gives column 3.
        val column = (x / (width / 7f)).toInt().coerceIn(0, 6)
        val row = (y / (height / 6f)).toInt().coerceIn(0, 5)
        // The cell's offset from the first cell: row 2, column 3 is 17 days after it.
        val c = firstCell().apply { add(JavaCalendar.DAY_OF_MONTH, row * 7 + column) }
        return Calendar.of(c.get(JavaCalendar.YEAR), c.get(JavaCalendar.MONTH) + 1, c.get(JavaCalendar.DAY_OF_MONTH))
    }

    private fun pickYear(x: Float, y: Float) {
        // Four rows of three years. With a first year of 2016, a tap in row 2, column 1 picks 2016
        // + 7 = 2023.
        val year = yearViewFirst + (y / (height / 4f)).toInt().coerceIn(0, 3) * 3 + (x / (width / 3f)).toInt().coerceIn(0, 2)
        closeYearView()
        // Keeps the shown month and changes only its year, so the year and month listeners fire
        // when the year differs.
        showMonth(year, showMonth)
    }

    /**
     * Events the detector does not consume fall back to the default View handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event) || super.onTouchEvent(event)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // An exact height is used as given; any other mode gets six rows of 48dp each. The width
        // is taken from the spec whatever its mode.
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics) * 6).toInt()
        }
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        val main = ContextCompat.getColor(context, R.color.ui_text_main)
        val other = ContextCompat.getColor(context, R.color.ui_text_hint)
        val accent = ContextCompat.getColor(context, R.color.ui_theme_green)
        // In the year view the grid is three by four, with the shown year in the accent colour,
        // and the month grid is not drawn.
        if (yearViewFirst >= 0) {
            val cw = width / 3f
            val ch = height / 4f
            for (i in 0 until 12) {
                textPaint.color = if (yearViewFirst + i == showYear) accent else main
                canvas.drawText((yearViewFirst + i).toString(), cw * (i % 3) + cw / 2, ch * (i / 3) + ch / 2, textPaint)
            }
            return
        }
        val cw = width / 7f
        val ch = height / 6f
        val c = firstCell()
        // 42 cells cover any month: at most six leading days plus 31 days is 37.
        for (i in 0 until 42) {
            val day = Calendar.of(c.get(JavaCalendar.YEAR), c.get(JavaCalendar.MONTH) + 1, c.get(JavaCalendar.DAY_OF_MONTH))
            val cx = cw * (i % 7) + cw / 2
            val cy = ch * (i / 7) + ch / 2
            if (day.isSameDay(mSelectedCalendar)) {
                markPaint.color = accent
                // The radius is the smaller of cw and ch divided by 2.4, so the circle fits inside
                // its cell.
                canvas.drawCircle(cx, cy, minOf(cw, ch) / 2.4f, markPaint)
                textPaint.color = Color.WHITE
            } else {
                // Days of neighbouring months and days outside the range are drawn in the hint
                // colour.
                textPaint.color = if (day.month == showMonth && inRange(day)) main else other
            }
            // Moving the baseline down by a third of the text size roughly centres the digits on
            // cy.
            canvas.drawText(day.day.toString(), cx, cy + textPaint.textSize / 3, textPaint)
            // A marked day gets a small dot in its scheme colour, a third of a cell below the
            // centre.
            schemes[day.toString()]?.let {
                markPaint.color = it.schemeColor
                canvas.drawCircle(cx, cy + ch / 3, ch / 16, markPaint)
            }
            // c advances one day per cell, in step with i.
            c.add(JavaCalendar.DAY_OF_MONTH, 1)
        }
    }
}
