package com.dornenex.health.ui.chart

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.dornenex.health.R

/**
 * The marker the trend chart draws above the selected record: the record's time and its value with
 * the unit, both set by the chart's selection listener.
 */
class MyMarkerView(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {

    /**
     * Either view may be missing from the layout passed in; the matching setter then does nothing.
     */
    private val tvContent: TextView? = findViewById(R.id.tvContent)

    private val mWeightTimeTV: TextView? = findViewById(R.id.mWeightTimeTV)

    fun setWeightTime(time: String) {
        mWeightTimeTV?.text = time
    }

    fun setValueWithUnit(value: String, unit: String) {
        // The unit follows the value without a space: "65.2" and "kg" give "65.2kg".
        tvContent?.text = value + unit
    }
}
