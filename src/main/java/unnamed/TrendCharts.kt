/*
 * Builds and styles line charts inside the adapter's view holders to show a short series of
 * values. The two configure functions set up the chart frame: axes, legend, description and touch
 * handling. The two draw functions turn a list of doubles into one data set and replace the
 * chart's data. The weight and body-fat variant also draws a target limit line on the left axis
 * and picks its fill by index type, which is why its configure function keeps that axis enabled.
 * Draw calls skip quietly when mLineChart is null, while configure calls throw at the legend step.
 */
package unnamed

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.dornenex.layout.widget.R
import com.dornenex.main.adapter.HealthBodyDataAdapter
import com.dornenex.bodyindex.BodyFatItemType
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Plots [values] as a single line in [trendChartColor], one entry per index.
 */
fun HealthBodyDataAdapter.ViewHolder.drawTrendChart(
    values: ArrayList<Double>,
    trendChartColor: String
) {
    // Each value becomes an Entry whose x is its list index, so [70.2, 70.8] gives points (0,
    // 70.2) and (1, 70.8); an empty list yields a data set with no entries.
    val list = ArrayList<Entry>()
    if (values.isNotEmpty()) {
        values.forEachIndexed { index, value ->
            list.add(Entry(index.toFloat(), value.toFloat()))
        }
    }
    mLineChart?.setHighlightPerTapEnabled(false)
    val set = LineDataSet(list, "")
    // Color.parseColor throws IllegalArgumentException on a string it cannot parse; a value such
    // as "#FF8800" is accepted.
    set.setColor(Color.parseColor(trendChartColor))
    set.setCircleColor(Color.parseColor(trendChartColor))
    set.setDrawFilled(false)
    // Color int 0 is fully transparent, so the circle centres show what lies beneath them.
    set.setCircleHoleColor(0)
    set.setDrawValues(false)
    set.setFormLineWidth(3f)
    set.setFormLineDashEffect(null)
    set.setFormSize(14f)
    set.setLineWidth(2f)
    set.setCircleRadius(4f)
    set.setDrawCircles(true)
    val list1 = ArrayList<ILineDataSet>()
    list1.add(set)
    // setData replaces whatever the chart held before; highlightValues(null) drops any selection
    // left from old data and invalidate forces a redraw.
    val pr = LineData(list1)
    mLineChart?.setData(pr)
    mLineChart?.highlightValues(null)
    mLineChart?.invalidate()
}

/**
 * Plots [values] as a smoothed, filled line and draws a dashed limit line at [target],
 * rounded to one decimal place.
 */
fun HealthBodyDataAdapter.WeightAndBodyFatViewHolder.drawWeightAndBodyFatTrendChart(
    values: ArrayList<Double>,
    target: Double,
    trendChartColor: String,
    indexType: Int,
) {
    val list = ArrayList<Entry>()
    if (values.isNotEmpty()) {
        values.forEachIndexed { index, value ->
            list.add(Entry(index.toFloat(), value.toFloat()))
        }
    }
    mLineChart?.setHighlightPerTapEnabled(false)
    val set = LineDataSet(list, "")
    set.setColor(Color.parseColor(trendChartColor))
    set.setCircleColor(Color.parseColor(trendChartColor))
    // Bezier mode smooths the line between points, and with filling on, the area under it is
    // painted with the drawable chosen below.
    set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
    set.setDrawFilled(true)
    set.setCircleHoleColor(0)
    set.setDrawValues(false)
    set.setFormLineWidth(3f)
    set.setFormLineDashEffect(null)
    set.setFormSize(14f)
    set.setLineWidth(1.5f)
    set.setCircleRadius(3f)
    set.setDrawCircles(false)
    // Going through target.toString() rounds the printed decimal rather than the binary double, so
    // 65.25 becomes 65.3 with HALF_UP.
    val line = LimitLine(
        BigDecimal(target.toString()).setScale(1, RoundingMode.HALF_UP).toFloat(), ""
    )
    // Dashes are 10 long with gaps of 5, starting at phase 0.
    line.enableDashedLine(10f, 5f, 0f)
    line.setLineColor(ContextCompat.getColor(itemView.context, R.color.black10))
    // Old limit lines are cleared first; without this, each redraw of the same chart would stack
    // another target line.
    mLineChart?.axisLeft?.removeAllLimitLines()
    mLineChart?.axisLeft?.addLimitLine(line)
    // Any indexType other than the weight type, including unknown values, gets the fat fill.
    if (indexType == BodyFatItemType.WEIGHT.type) {
        set.setFillDrawable(
            ContextCompat.getDrawable(itemView.context, com.dornenex.main.R.drawable.weight_seven_data_color)
        )
    } else {
        set.setFillDrawable(
            ContextCompat.getDrawable(itemView.context, com.dornenex.main.R.drawable.fat_seven_data_color)
        )
    }
    val list1 = ArrayList<ILineDataSet>()
    list1.add(set)
    val pr = LineData(list1)
    mLineChart?.setData(pr)
    mLineChart?.highlightValues(null)
    mLineChart?.invalidate()
}

/**
 * Sets up a static chart without interaction, legend, description or left axis,
 * with one x-axis label per entry of [last7DayList].
 */
fun HealthBodyDataAdapter.ViewHolder.configureLast7DayChart(last7DayList: ArrayList<Double>) {
    // The left axis is hidden, and the right axis stays with its line, grid and labels off, so no
    // scale is visible.
    mLineChart?.axisLeft?.setEnabled(false)
    mLineChart?.setHighlightPerTapEnabled(false)
    mLineChart?.setHighlightPerDragEnabled(false)
    mLineChart?.setScaleEnabled(false)
    // The !! throws if there is no chart, unlike the ?. calls above, which are skipped.
    val legend = mLineChart!!.legend
    legend.setForm(Legend.LegendForm.NONE)
    val xAxis = mLineChart!!.xAxis
    xAxis.setEnabled(false)
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
    xAxis.setDrawGridLines(false)
    xAxis.setDrawAxisLine(false)
    xAxis.setAvoidFirstLastClipping(false)
    // The x axis is disabled, so no labels are drawn; the count follows the list size, e.g. 7 for
    // seven values, and false lets the library choose fewer.
    xAxis.setLabelCount(last7DayList.size, false)
    mLineChart?.axisRight?.setDrawAxisLine(false)
    mLineChart?.axisRight?.setDrawGridLines(false)
    mLineChart?.axisRight?.setDrawLabels(false)
    mLineChart?.description?.setEnabled(false)
}

/**
 * Like [configureLast7DayChart], but keeps the left axis enabled so its limit line shows.
 */
fun HealthBodyDataAdapter.WeightAndBodyFatViewHolder.configureWeightAndBodyFatLast7DayChart(
    last7DayList: ArrayList<Double>,
) {
    // The left axis must stay enabled because the target limit line is attached to it; its line,
    // labels and grid are off so that only the limit line shows.
    mLineChart?.axisLeft?.setEnabled(true)
    mLineChart?.axisLeft?.setDrawAxisLine(false)
    mLineChart?.axisLeft?.setDrawLabels(false)
    mLineChart?.axisLeft?.setDrawGridLines(false)
    mLineChart?.setHighlightPerTapEnabled(false)
    mLineChart?.setHighlightPerDragEnabled(false)
    mLineChart?.setScaleEnabled(false)
    val legend = mLineChart!!.legend
    legend.setForm(Legend.LegendForm.NONE)
    val xAxis = mLineChart!!.xAxis
    xAxis.setEnabled(false)
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
    xAxis.setDrawGridLines(false)
    xAxis.setDrawAxisLine(false)
    xAxis.setAvoidFirstLastClipping(false)
    xAxis.setLabelCount(last7DayList.size, false)
    mLineChart?.axisRight?.setDrawAxisLine(false)
    mLineChart?.axisRight?.setDrawGridLines(false)
    mLineChart?.axisRight?.setDrawLabels(false)
    mLineChart?.description?.setEnabled(false)
}
