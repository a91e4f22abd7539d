/*
 * Turns chart axis values, read as epoch milliseconds, into date text using the given pattern and
 * the device's default locale.
 */
package unnamed

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateAxisValueFormatter(
    val pattern: String
) : ValueFormatter() {
    /**
     * Built once per instance and reused for every axis label.
     */
    val formatter = SimpleDateFormat(pattern, Locale.getDefault())

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val timestamp = value.toLong()
        val date = Date(timestamp)
        return formatter.format(date)
    }
}
