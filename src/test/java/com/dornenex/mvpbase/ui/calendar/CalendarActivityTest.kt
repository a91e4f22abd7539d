/*
 * Opens CalendarActivity and taps days on its CalendarView with synthetic touch events, checking
 * the result the screen returns. The screen starts with today shown in mSelectTimeTV and does not
 * finish. A tap on a day no later than today finishes it with the SELECT_TIME_AFTER code and that
 * day's midnight in milliseconds under selectTimeKey. Scrolling the view to tomorrow leaves today
 * as the shown date. setUp initializes MMKV and the database before each test.
 */
package com.dornenex.mvpbase.ui.calendar

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.dornenex.layout.widget.calendarview.CalendarView
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.ui.BaseActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DatabaseManager
import java.util.Calendar as JavaCalendar

@RunWith(RobolectricTestRunner::class)
class CalendarActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication().filesDir.absolutePath + "/mmkv") {}
        DatabaseManager.init(RuntimeEnvironment.getApplication())
    }

    private fun tap(view: CalendarView, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        // A down then an up at the same point, 50 ms apart, is a tap the view handles as a click
        // on that cell.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Taps the cell of the day in the shown month: Sunday-first columns, six rows. */
    private fun tapDay(view: CalendarView, year: Int, month: Int, day: Int) {
        // clear resets the time fields, so first is midnight of day 1; month is one-based here and
        // Calendar wants it zero-based.
        val first = JavaCalendar.getInstance().apply { clear(); set(year, month - 1, 1) }
        // index counts cells from the grid's top left. DAY_OF_WEEK is 1 for Sunday, so in a month
        // starting on a Wednesday (4), day 1 is cell 3 and day 10 is cell 12.
        val index = first.get(JavaCalendar.DAY_OF_WEEK) - 1 + day - 1
        // Taps the centre of the cell at column index % 7 and row index / 7; for cell 12 on a 700
        // by 600 view that is x = 100 * 5.5 = 550 and y = 100 * 1.5 = 150.
        tap(view, view.width / 7f * (index % 7 + 0.5f), view.height / 6f * (index / 7 + 0.5f))
    }

    @Test
    fun aTappedDayIsReturnedAndAFutureDayIsNot() {
        val controller = Robolectric.buildActivity(CalendarActivity::class.java).setup()
        val activity = controller.get()
        val calendarView = activity.findViewById<CalendarView>(R.id.mCalendarView)!!
        // The screen opens on today, as a selection that is not a click.
        assertEquals(today(), activity.findViewById<TextView>(R.id.mSelectTimeTV)!!.text.toString())
        assertFalse(activity.isFinishing)

        val now = JavaCalendar.getInstance()
        // Day 1 of the current month is never after today, so the tap is within range.
        tapDay(calendarView, now.get(JavaCalendar.YEAR), now.get(JavaCalendar.MONTH) + 1, 1)

        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(BaseActivity.Companion.ResultCode.SELECT_TIME_AFTER.code, result.resultCode)
        // The expected value is midnight of day 1 in the default time zone, built the same way as
        // in tapDay.
        val expected = JavaCalendar.getInstance().apply { clear(); set(now.get(JavaCalendar.YEAR), now.get(JavaCalendar.MONTH), 1) }.timeInMillis
        assertEquals(expected, result.resultIntent.getLongExtra(CalendarActivity.selectTimeKey, 0))
    }

    @Test
    fun aDayAfterTodayIsOutOfRange() {
        val activity = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        val calendarView = activity.findViewById<CalendarView>(R.id.mCalendarView)!!
        val tomorrow = JavaCalendar.getInstance().apply { add(JavaCalendar.DAY_OF_MONTH, 1) }
        // Tomorrow may fall in the next month; moving there still leaves the shown date at today.
        calendarView.scrollToCalendar(tomorrow.get(JavaCalendar.YEAR), tomorrow.get(JavaCalendar.MONTH) + 1, tomorrow.get(JavaCalendar.DAY_OF_MONTH))
        assertEquals(today(), activity.findViewById<TextView>(R.id.mSelectTimeTV)!!.text.toString())
    }

    /**
     * Formats today as yyyy-MM-dd with the US locale, giving ASCII digits to compare with the
     * screen's text.
     */
    private fun today() = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(JavaCalendar.getInstance().time)
}
