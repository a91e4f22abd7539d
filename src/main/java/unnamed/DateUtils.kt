/*
 * Converts between epoch-millisecond timestamps, Date objects and date or time strings in fixed
 * patterns, works out ages from birthdays and compares calendar days. Every method builds its own
 * SimpleDateFormat or Calendar, so the object keeps no state and calls may come in any order.
 * Formatters and calendars use the device's default time zone. Each parsing method handles failure
 * in its own way: it returns null, 0, -1 or an empty string, or it lets the exception reach the
 * caller. formatSmartDate chooses its pattern through isSameDay and isSameYear.
 */
package unnamed

import android.annotation.SuppressLint

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    /**
     * Returns the object itself, for callers that reach these helpers through an instance.
     */
    val instance: DateUtils
        get() = this


    /**
     * @return yyyy-MM-dd
     */
    fun formatDate(date: Date?): String? {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(date)
    }

    /**
     * @param date 毫秒
     * @return yyyy-MM-dd HH:mm:ss, the form parseDateTime reads
     */
    fun formatTimestamp(date: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(date))

    /**
     * @param dateStr yyyy-MM-dd HH:mm:ss
     */
    fun parseDateTime(dateStr: String?): Date? {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var date: Date? = null
        try {
            // A string that does not match the full pattern makes parse throw and leaves date
            // null, so callers must handle a null result.
            date = sdf.parse(dateStr)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    fun parseDayToMillis(dateStr: String?): Long {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return try {
            // Gives the millis of local midnight at the start of that day; a ParseException yields
            // 0 after the stack trace is printed.
            sdf.parse(dateStr)!!.time
        } catch (e: ParseException) {
            e.printStackTrace()
            0
        }
    }

    /**
     * @return HH:mm:ss
     */
    fun formatTime(date: Date?): String? {
        val sdf = SimpleDateFormat("HH:mm:ss")
        return sdf.format(date)
    }

    /**
     * @param date 毫秒
     * @return HH:mm:ss
     */
    fun formatTimeMillis(date: Long): String {
        val sdf = SimpleDateFormat("HH:mm:ss")
        return sdf.format(Date(date))
    }

    fun parseTimeToMillis(dateStr: String?): Long {
        val sdf = SimpleDateFormat("HH:mm:ss")
        return try {
            // With no date fields, the time is read on the epoch day in the default zone, so in a
            // zone at UTC+8, "00:00:00" gives -28800000 rather than 0.
            sdf.parse(dateStr)!!.time
        } catch (e: ParseException) {
            e.printStackTrace()
            0
        }
    }

    /**
     * @param date 毫秒
     * @return 日
     */
    fun formatDayOfMonth(date: Long): String? {
        // Day of month, zero-padded to two digits, so the 5th becomes "05".
        val sdf = SimpleDateFormat("dd")
        return sdf.format(Date(date))
    }

    fun isSameYear(calendar1: Calendar, calendar2: Calendar): Boolean {
        return calendar1.get(Calendar.YEAR) ==
                calendar2.get(Calendar.YEAR)
    }

    /**
     * @param date 毫秒
     * @return yyyy-MM-dd
     */
    fun formatIsoDate(date: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(Date(date))
    }

    /**
     * @param date 毫秒
     * @return yyyy-MM-dd
     */
    fun formatDateOnly(date: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(Date(date))
    }

    /**
     * Returns the full years between the birthday and today, or -1 when the birthday is in the
     * future or any exception occurs while parsing.
     */
    fun getAgeFromBirthday(birthday: String): Int {
        val normalizedBirthday = when {
            // A longer value such as "yyyy-MM-dd HH:mm:ss" keeps only the text before the first
            // space, so the yyyy-MM-dd parser sees just the day.
            birthday.length > 10 -> birthday.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()[0]

            else -> birthday
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return try {
            val birthDate = sdf.parse(normalizedBirthday)
            val calendar = Calendar.getInstance().apply { time = birthDate!! }
            val today = Calendar.getInstance()
            if (today.before(calendar)) -1
            else {
                var age = today.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)
                // Subtracts one when this year's birthday has not come yet: a year difference of
                // 30 with today in month 3 and the birth month 5 gives 29.
                if (today.get(Calendar.MONTH) < calendar.get(Calendar.MONTH) ||
                    (today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && today.get(
                        Calendar.DAY_OF_MONTH
                    ) < calendar.get(Calendar.DAY_OF_MONTH))
                ) age--
                age
            }
        } catch (e: Exception) {
            -1
        }
    }

    fun formatChineseDate(date: Long): String {
        val sdf = SimpleDateFormat("yyyy年MM月dd日")
        return sdf.format(Date(date))
    }

    fun formatSlashDate(date: Long): String? {
        val sdf = SimpleDateFormat("yyyy/MM/dd")
        return sdf.format(Date(date))
    }

    fun formatDashDate(date: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(Date(date))
    }

    @SuppressLint("SimpleDateFormat")
    fun formatDateShort(dateString: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val yearFormat = SimpleDateFormat("MM/dd", Locale.getDefault())

        // Text that does not parse as yyyy-MM-dd throws ParseException here, because nothing
        // catches it.
        val date = inputFormat.parse(dateString) ?: return dateString

        // 将 Date 转换为 Calendar 以便提取年份
        val providedCalendar = Calendar.getInstance().apply { time = date }
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)

        // Dates in the current calendar year drop the year and show MM/dd, and all others show
        // yyyy/MM/dd.
        return if (providedCalendar.get(Calendar.YEAR) == currentYear) {
            yearFormat.format(date)
        } else {
            SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date)
        }
    }

    fun formatDotDate(date: String): String? {
        val sdf = SimpleDateFormat("yyyy.MM.dd")
        return try {
            // The string must hold decimal epoch millis; anything non-numeric lands in the catch
            // and yields an empty string.
            val longDate = date.toLong()
            sdf.format(Date(longDate))
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            ""
        }
    }

    fun formatTimestampMonthDay(date: String): String? {
        val sdf = SimpleDateFormat("MM/dd")
        return try {
            // Follows the same rule as formatDotDate: numeric millis in, MM/dd out, and "" when
            // toLong fails.
            val longDate = date.toLong()
            sdf.format(Date(longDate))
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            ""
        }
    }

    fun formatMonthDayAuto(date: Long): String {
        // Values with more than 10 digits are treated as milliseconds and shorter ones as seconds,
        // so 1700000000 (10 digits) is multiplied by 1000 before formatting.
        return if (date.toString().length > 10) {
            val sdf = SimpleDateFormat("MM-dd")
            sdf.format(Date(date))
        } else {
            val sdf = SimpleDateFormat("MM-dd")
            sdf.format(Date(date * 1000))
        }
    }

    fun getYearMonthDay(timestamp: Long): List<Int> {
        val date = Date(timestamp)
        val c = Calendar.getInstance()
        c.time = date
        val year = c[Calendar.YEAR]
        // Calendar.MONTH counts from 0, so one is added to return months 1–12 in the list [year,
        // month, day].
        val month = c[Calendar.MONTH] + 1
        val day = c[Calendar.DAY_OF_MONTH]
        return arrayListOf(year, month, day)
    }

    /**
     * @return 按 pattern 格式化的时间，默认 yyyy-MM-dd HH:mm:ss
     */
    fun formatDateTime(
        timeStamp: Long,
        pattern: String = "yyyy-MM-dd HH:mm:ss"
    ): String {
        // Uses the default locale, so text fields such as month names in a custom pattern follow
        // the device language.
        return SimpleDateFormat(pattern, Locale.getDefault()).format(
            Date(
                timeStamp
            )
        )
    }

    fun formatHourMinute(date: Long): String {
        val sdf = SimpleDateFormat("HH:mm")
        return sdf.format(Date(date))
    }


    fun parseDateWithPattern(dateStr: String, pattern: String = "yyyy-MM-dd HH:mm"): Long {
        val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
        // Unparseable input throws ParseException out of this method, because nothing catches it.
        return dateFormat.parse(dateStr)?.time ?: -1
    }

    fun isToday(time: Long): Boolean {
        val todayCalendar = Calendar.getInstance()
        val timeCalendar = Calendar.getInstance()
        timeCalendar.timeInMillis = time
        todayCalendar.timeInMillis = System.currentTimeMillis()
        // Compares year, month and day in the default time zone, so the same instant can count as
        // today in one zone and not in another.
        return todayCalendar[Calendar.YEAR] == timeCalendar[Calendar.YEAR] &&
                todayCalendar[Calendar.MONTH] == timeCalendar[Calendar.MONTH] &&
                todayCalendar[Calendar.DAY_OF_MONTH] == timeCalendar[Calendar.DAY_OF_MONTH]
    }

    fun formatSmartDate(timestamp: Long): String {
        val todayCalendar = Calendar.getInstance()
        val providedCalendar = Calendar.getInstance().apply {
            timeInMillis = timestamp
        }

        // Same-day is tested first because a same-day timestamp also passes the same-year check:
        // today shows HH:mm, this year MM/dd, and any other year yyyy/MM/dd.
        return when {
            isSameDay(todayCalendar, providedCalendar) ->
                SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timestamp))
            isSameYear(todayCalendar, providedCalendar) ->
                SimpleDateFormat("MM/dd", Locale.getDefault()).format(Date(timestamp))
            else ->
                SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(timestamp))
        }
    }

    // Whether both calendars fall on the same day
    fun isSameDay(calendar1: Calendar, calendar2: Calendar): Boolean {
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH)
    }

    // Get hour of day from millis timestamp
    fun getHourOfDay(date: Long): Int {
        val calendar = Calendar.getInstance().apply {
            time = Date(date)
        }
        return calendar.get(Calendar.HOUR_OF_DAY)
    }
}
