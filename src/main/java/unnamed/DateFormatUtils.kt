package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** Dates that the scale sends as text. */
object DateFormatUtils {
    /**
     * The instant of [date] read with [pattern] in the device's zone, in milliseconds; 0 when the
     * text is missing or does not follow the pattern.
     */
    fun parseDate(date: String?, pattern: String): Long {
        if (date.isNullOrEmpty()) return 0L
        return try {
            // Locale.US keeps digits and month names fixed whatever the phone's language. Each
            // call makes its own format, so none is shared across threads.
            SimpleDateFormat(pattern, Locale.US).parse(date)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }
}
