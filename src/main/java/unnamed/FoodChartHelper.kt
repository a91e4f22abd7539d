package unnamed

import android.graphics.Color
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.dornenex.main.adapter.HealthFoodDataAdapter

/**
 * The small calorie chart of the Health tab's calorie row: one point per day of the last seven
 * days, and the day's recommended calories as a dashed limit line.
 */
object FoodChartHelper {

    /** A bare chart: no touch, grid, legend or description; the x axis at the bottom. */
    fun initLineChart(holder: HealthFoodDataAdapter.FoodDetailKcalItemViewHolder, calories: List<Double>) {
        // A holder without a chart is left as it is.
        val chart = holder.mLineChart ?: return
        chart.setTouchEnabled(false)
        chart.setDragEnabled(false)
        chart.setScaleEnabled(false)
        chart.setDrawGridBackground(false)
        chart.description.setEnabled(false)
        chart.legend.setEnabled(false)
        chart.axisRight.setEnabled(false)
        chart.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.setDrawLabels(false)
        chart.axisLeft.setDrawGridLines(false)
        chart.axisLeft.setDrawLabels(false)
        chart.xAxis.setAxisMinimum(0f)
        // Seven days give an axis from 0 to 6. One value or none still gets 0 to 1, so the axis
        // never has zero width.
        chart.xAxis.setAxisMaximum((calories.size - 1).coerceAtLeast(1).toFloat())
    }

    /** The days' calories as a line in [colorHex]; the y range keeps both the data and the target in view. */
    fun setLineChartData(
        holder: HealthFoodDataAdapter.FoodDetailKcalItemViewHolder,
        calories: List<Double>,
        recommendCalorie: Int,
        colorHex: String
    ) {
        val chart = holder.mLineChart ?: return
        val color = Color.parseColor(colorHex)
        // The x value is the list index, so the list's order is the chart's left-to-right order.
        val entries = calories.mapIndexed { index, kcal -> Entry(index.toFloat(), kcal.toFloat()) }
        val dataSet = LineDataSet(entries, "kcal")
        dataSet.setColor(color)
        dataSet.setCircleColor(color)
        dataSet.setLineWidth(1.5f)
        dataSet.setCircleRadius(2.5f)
        dataSet.setDrawValues(false)

        val target = LimitLine(recommendCalorie.toFloat(), "")
        target.setLineColor(Color.GRAY)
        target.enableDashedLine(8f, 6f, 0f)
        // Old limit lines are removed first; otherwise each call on a reused holder would add
        // another.
        chart.axisLeft.removeAllLimitLines()
        chart.axisLeft.addLimitLine(target)
        chart.axisLeft.setAxisMinimum(0f)
        val top = maxOf(recommendCalorie.toDouble(), calories.maxOrNull() ?: 0.0)
        // Leaves 20% headroom above the larger of target and peak: a target of 2000 and a peak of
        // 1800 give a top of 2400. The top is at least 1, so all-zero data still has a range.
        chart.axisLeft.setAxisMaximum((top * 1.2).toFloat().coerceAtLeast(1f))

        chart.data = LineData(listOf<ILineDataSet>(dataSet))
        chart.invalidate()
    }
}
