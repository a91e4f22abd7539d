/*
 * Writes an event with a timed alert into the device calendar through the CalendarContract
 * provider, and checks whether text parses as a number. addCalendarEvent inserts the event first
 * because the reminder row is keyed by the id read from the URI that the event insert returns.
 */
package com.dornenex.toolsutils

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.Calendar
import java.util.TimeZone

object CommonUtils {
    fun addCalendarEvent(context: Context, title: String, description: String, beginTime: Calendar, endTime: Calendar, calendarId: Int, reminderMinutes: Int) {
        val cr = context.contentResolver
        val values = ContentValues().apply {
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            put(CalendarContract.Events.DTSTART, beginTime.timeInMillis)
            put(CalendarContract.Events.DTEND, endTime.timeInMillis)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
        }
        // The provider returns the new event's URI, and its last segment is the row id; for
        // example, a URI ending in /events/42 gives 42.
        val uri = cr.insert(CalendarContract.Events.CONTENT_URI, values)
        val eventID = uri?.lastPathSegment?.toLongOrNull()

        // Add reminder
        val reminderValues = ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, eventID)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            put(CalendarContract.Reminders.MINUTES, reminderMinutes)
        }
        cr.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues)
    }


    /**
     * Supplies calendarId values; RemindDrink passes 1 as the calendar row id.
     */
    enum class CalendarId(val id: Int) {
        RemindDrink(1),
    }

    /**
     * 判断是否为数字
     */
    fun isNumeric(str: String): Boolean {
        // Any text that Double parsing accepts counts as numeric, so "12.5" and "1e3" return true
        // while "abc" returns false.
        return try {
            str.toDouble()
            true
        } catch (e: NumberFormatException) {
            false
        }
    }
}
