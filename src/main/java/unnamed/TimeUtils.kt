package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object TimeUtils {
    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" local time; 0 if it does not parse. */
    @JvmStatic
    fun toTimestamp(clock: String?): Long = try {
        // A null clock is parsed as "" and gives 0, like any unparsable text. Parsing uses the
        // default time zone.
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(clock ?: "")?.time ?: 0L
    } catch (e: Exception) {
        0L
    }

    /** The set-clock command: F1 and the 7-byte clock (see ParseUtils.getClock). */
    @JvmStatic
    fun getSyncTimeHex(timeStamp: Long): String {
        val c = Calendar.getInstance().apply { timeInMillis = timeStamp }
        // The year takes two bytes, little-endian: 2024 is 07E8 and is sent as E807.
        val year = BleDataParser.reverseHex(BleDataParser.padHex(BleDataParser.intToHex(c.get(Calendar.YEAR)), 4))
        val b = { v: Int -> BleDataParser.padHex(BleDataParser.intToHex(v), 2) }
        // Calendar months count from 0, hence the +1.
        return "F1" + year + b(c.get(Calendar.MONTH) + 1) + b(c.get(Calendar.DAY_OF_MONTH)) +
            b(c.get(Calendar.HOUR_OF_DAY)) + b(c.get(Calendar.MINUTE)) + b(c.get(Calendar.SECOND))
    }
}
