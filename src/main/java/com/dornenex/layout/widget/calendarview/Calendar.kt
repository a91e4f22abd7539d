package com.dornenex.layout.widget.calendarview

import java.io.Serializable

/**
 * One day of the calendar (month 1 to 12). scheme and schemeColor mark a day; the lunar and
 * festival fields stay empty, as no lunar calendar is computed.
 */
class Calendar : Serializable {
    var year = 0
    var month = 0
    var day = 0
    var scheme: String? = null
    var schemeColor = 0
    var gregorianFestival: String? = null
    var traditionFestival: String? = null
    var solarTerm: String? = null
    var leapMonth = 0
    private var lunar: Calendar? = null
    val lunarCalendar: Calendar
        get() = lunar ?: Calendar().also { lunar = it }

    /** Midnight of the day in the default time zone. */
    val timeInMillis: Long
        get() = java.util.Calendar.getInstance().apply {
            // clear() drops the time of day, giving midnight; the month is 0-based here.
            clear()
            set(year, month - 1, day)
        }.timeInMillis

    fun isSameDay(other: Calendar?): Boolean =
        other != null && other.year == year && other.month == month && other.day == day

    /** The day as yyyyMMdd, which also keys the marked days. */
    override fun toString(): String =
        "$year${if (month < 10) "0$month" else month}${if (day < 10) "0$day" else day}"

    override fun equals(other: Any?): Boolean = other is Calendar && isSameDay(other)

    /**
     * Uses the same fields as equals; for four-digit years it equals the yyyyMMdd number of
     * toString.
     */
    override fun hashCode(): Int = (year * 100 + month) * 100 + day

    companion object {
        fun of(year: Int, month: Int, day: Int) = Calendar().apply {
            this.year = year
            this.month = month
            this.day = day
        }
    }
}
