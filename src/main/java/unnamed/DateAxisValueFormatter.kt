package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateAxisValueFormatter(
    val pattern: String
) : AxisLabelFormatter() {
    /**
     * The pattern is fixed once, with the device's default locale.
     */
    val formatter = SimpleDateFormat(pattern, Locale.getDefault())

    override fun getFormattedValue(value: Float, axis: ChartAxis?): String {
        // The axis value is taken as epoch milliseconds; Float precision limits how close those
        // are.
        val timestamp = value.toLong()
        val date = Date(timestamp)
        return formatter.format(date)
    }
}
