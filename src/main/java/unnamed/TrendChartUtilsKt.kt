/*
 * Builds and refreshes the measurement trend line chart for TrendChartMeasureDataActivity and
 * handles that screen's index menu, range buttons, more-menu and spreadsheet export. Data flows
 * through showBodyFatData. fillChartEntries turns each BodyFat record into an Entry whose x is its
 * list index. setupXAxis and setupRightAxis install formatters that turn those indices and values
 * back into date and unit-aware labels, and chartDataSet styles the series and hands it to
 * mLineChart. The static mCurrentTrendChartPosition chooses which body index is read from each
 * record, and listBodyFat keeps the same records so a tapped entry's x can index back into them.
 * setupChart and setupLegend configure the chart before data arrives, and showTrendChartMenu
 * changes the index and asks the presenter to reload.
 */
package unnamed

import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.dornenex.bodyindex.BodyFatItemType
import com.dornenex.health.ui.DeviceManualInputWeightActivity
import com.dornenex.health.ui.HistoryBodyDataActivity
import com.dornenex.health.ui.TrendChartMeasureDataActivity
import com.dornenex.layout.widget.shape.view.ShapeTextView
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.basedialog.dialog.MenuDialog
import com.dornenex.mvpbase.basedialog.popup.ListPopup
import com.dornenex.mvpbase.config.BodyFatIndexConfig
import com.dornenex.mvpbase.config.TrendChartConfigVo
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.log.LogUtils
import com.dornenex.xin.db.bean.BodyFat

import java.io.File

/**
 * Wraps the prepared entries in one LineDataSet labelled with mCurrentTrendChartName and styles it
 * with the theme's main color. It then replaces whatever the chart held with a LineData containing
 * only this set and redraws. The label comes from mCurrentTrendChartName, so refreshIndexName or
 * the menu listener must have set it first.
 */
internal fun TrendChartMeasureDataActivity.chartDataSet(
    values: ArrayList<Entry>
) {
    val set = LineDataSet(
        values,
        mCurrentTrendChartName
    )
    set.setColor(AppConfigCommon.getThemeColor(this, AppConfigCommon.ThemeColorSelector.MainColor))
    set.setCircleColor(AppConfigCommon.getThemeColor(this, AppConfigCommon.ThemeColorSelector.MainColor))
    // HORIZONTAL_BEZIER smooths the curve between points; with setDrawCircles(false) below, the
    // individual measurement dots are not drawn.
    set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
    set.setDrawValues(false)
    set.setFormLineWidth(3f)
    set.setFormLineDashEffect(null)
    set.setFormSize(14f)
    set.setLineWidth(2f)

    set.setCircleRadius(4f)
    set.setDrawCircles(false)
    set.setDrawFilled(true)
    // the fill position follows the left axis
    set.setFillFormatter { _, _ ->
        val value = mLineChart!!.axisLeft.getAxisMinimum()
        value
    }
    // Mirrors the right-axis formatter in setupRightAxis, except the fallback here is
    // Float.toString without rounding, so 72.5f gives "72.5". Only weight in st:lb goes through
    // formatWeightByAccuracy, with accuracy 2.
    set.setValueFormatter(object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // weight in the st:lb unit is shown in stones and pounds
            if (AppSettings.getWeightUnitLabel() == "st:lb" &&
                TrendChartMeasureDataActivity.mCurrentTrendChartPosition == BodyFatItemType.WEIGHT.getType()
            ) {
                return WeightFormatter.formatWeightByAccuracy(value.toDouble(), 2)
            }

            // other indices and units keep the raw value
            return value.toString()
        }
    })
    // The drawable is used as the area fill under the line; it only shows because
    // setDrawFilled(true) is set above.
    set.setFillDrawable(ContextCompat.getDrawable(this, com.dornenex.health.R.drawable.fade_data_color))

    val dataSets = java.util.ArrayList<ILineDataSet>()
    dataSets.add(set) // add the data sets
    // create a data object with the data sets
    val data = LineData(dataSets)
    // set data
    if (mLineChart != null) {
        // setData stores the new series but does not repaint by itself; the invalidate below
        // triggers the redraw.
        mLineChart!!.setData(data)
    }
    if (mLineChart != null) {
        mLineChart!!.invalidate()
    }
}

/**
 * Appends one Entry per record to values, with x set to the record's index in list, so entry 0 is
 * list[0]. values is never cleared here, so callers pass an empty list. The y value depends on
 * mCurrentTrendChartPosition. The eight mass types go through getEntryValue, the ten percentage,
 * score and rate types go through getConvertedValue, and any other type plots weightKg. For
 * example, three records with WEIGHT selected in kg give (0,w0), (1,w1), (2,w2).
 */
internal fun fillChartEntries(list: List<BodyFat>, values: ArrayList<Entry>) {
    for (i in list.indices) {
        val dayData = list[i]
        val yValue: Float
        val currentPosition = TrendChartMeasureDataActivity.mCurrentTrendChartPosition
        // These eight mass types are the same set setValueSelectionListener tests to pick
        // weight-unit labels, so a type added here needs adding there too.
        if (currentPosition == BodyFatItemType.WEIGHT.getType() || currentPosition == BodyFatItemType.MUSCLE.getType() || currentPosition == BodyFatItemType.BODY_FAT_KG.getType() || currentPosition == BodyFatItemType.NO_FAT_WEIGHT.getType() || currentPosition == BodyFatItemType.MUSCLE_CONTROL.getType() || currentPosition == BodyFatItemType.FAT_CONTROL_KG.getType() || currentPosition == BodyFatItemType.CONTROL_WEIGHT.getType() || currentPosition == BodyFatItemType.BONE.getType()
        ) {
            // weight-like indices depend on the weight unit
            yValue = TrendChartMeasureDataActivity.mCurrentTrendChartPosition.getEntryValue(0f, dayData)
        } else {
            // These ten types are the ones getConvertedValue handles; a type in neither list falls
            // through to the raw weightKg below.
            val isConvertNeeded = currentPosition == BodyFatItemType.FAT.getType() ||
                    currentPosition == BodyFatItemType.WATER.getType() ||
                    currentPosition == BodyFatItemType.PROTEIN.getType() ||
                    currentPosition == BodyFatItemType.BODY_GRADE.getType() ||
                    currentPosition == BodyFatItemType.MUSCLE_RATE.getType() ||
                    currentPosition == BodyFatItemType.VFAL.getType() ||
                    currentPosition == BodyFatItemType.BODY_SKELETAL.getType() ||
                    currentPosition == BodyFatItemType.SUB_FAT.getType() ||
                    currentPosition == BodyFatItemType.BMR.getType() ||
                    currentPosition == BodyFatItemType.BMI.getType()

            if (isConvertNeeded) {
                yValue = getConvertedValue(0f, dayData, TrendChartMeasureDataActivity.mCurrentTrendChartPosition)
            } else {
                yValue = dayData.weightKg.toFloat()
            }
        }
        // Because x is the index and not the timestamp, points are evenly spaced whatever the time
        // between measurements; setupXAxis maps the index back to a time or date label.
        values.add(Entry(i.toFloat(), yValue))
    }
}

/**
 * A non-empty list shows the chart area, copies the records into listBodyFat, builds entries and
 * axes, sets gesture flags, installs the data and scrolls to the newest point. An empty list shows
 * the empty-state layout and clears the chart data so its no-data text is drawn instead of the
 * previous line.
 */
internal fun TrendChartMeasureDataActivity.showBodyFatData(list: List<BodyFat>) {
    if (list.isNotEmpty()) {
        showChartContent()
        // listBodyFat is replaced before the chart gets the new entries so that entry x values and
        // list positions stay aligned. onValueSelected relies on this when it reads
        // listBodyFat[e.x].
        listBodyFat.clear()
        listBodyFat.addAll(list)
        val values = ArrayList<Entry>()
        fillChartEntries(list, values)
        setupXAxis(list)
        val rightAxis = setupRightAxis()
        if (mLineChart != null) {
            mLineChart!!.setScaleEnabled(false)
            mLineChart!!.setTouchEnabled(true)
            mLineChart!!.setPinchZoom(false)
            mLineChart!!.animateX(100)
            mLineChart!!.setDragEnabled(true)
            mLineChart!!.setHighlightPerDragEnabled(true);
            // Limits the visible span to 5 x units (five index steps); older points are reached by
            // dragging.
            mLineChart!!.setVisibleXRangeMaximum(5f);
        }
        chartDataSet(values)
        if (rightAxis != null && mLineChart != null) {
            // With more than six entries, both arguments are size / 5 scaled by 1.05: 20 entries
            // give v = 4 and pass 4.2f. Six or fewer entries pass 1f.
            if (values.size > 6) {
                val v = values.size / 5f
                mLineChart!!.viewPortHandler.a0(v * 1.05f, v * 1.05f)

            } else {
                mLineChart!!.viewPortHandler.a0(1f, 1f)
            }
            // entryCount - 1 is the x of the last entry because x equals the list index, so 20
            // entries scroll to x = 19 and the newest measurement is in view.
            val lastIndex = ((mLineChart!!.data as LineData).entryCount - 1).toFloat()
            mLineChart!!.moveViewToX(lastIndex)
        }
    } else {
        showEmptyState()
        mLineChart?.setNoDataText(AppSettings.translate("MEI_YOU_GENG_DUO"))
        mLineChart?.setNoDataTextColor(ContextCompat.getColor(this, com.dornenex.theme.R.color.black60))
        // Clearing the data is what lets the chart draw its no-data text; leaving the old LineData
        // would keep showing the previous line.
        mLineChart?.setData(null)
        mLineChart?.invalidate()
    }
}

/**
 * Installs the tap and drag handler. A selected entry's x is used as an index into listBodyFat to
 * fetch the record, whose time and value go to mMyMarkerView. The record is then passed to the
 * presenter's loadBodyFatData. The unit label depends on the index group: mass types get the
 * weight-unit label, percentage types get "%", BMI, BMR and VFAL get none, and BODY_GRADE gets a
 * translated label. listBodyFat must match the chart's current entries, which showBodyFatData
 * keeps true.
 */
internal fun TrendChartMeasureDataActivity.setValueSelectionListener() {
    mLineChart?.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry?, h: Highlight?) {
            if (e != null) {
                // highlight the selected value so the marker view is drawn for it
                mLineChart?.highlightValue(h)
                // fillChartEntries sets x to whole numbers, so toInt gives the record's position
                // in listBodyFat.
                val index = e.x.toInt()
                val item = listBodyFat[index]
                mMyMarkerView?.setWeightTime(DateUtils.formatHourMinute(item.timestamp))
                val currentPosition = TrendChartMeasureDataActivity.mCurrentTrendChartPosition
                if (currentPosition == BodyFatItemType.WEIGHT.getType() || currentPosition == BodyFatItemType.MUSCLE.getType() || currentPosition == BodyFatItemType.BODY_FAT_KG.getType() || currentPosition == BodyFatItemType.NO_FAT_WEIGHT.getType() || currentPosition == BodyFatItemType.MUSCLE_CONTROL.getType() || currentPosition == BodyFatItemType.FAT_CONTROL_KG.getType() || currentPosition == BodyFatItemType.CONTROL_WEIGHT.getType() || currentPosition == BodyFatItemType.BONE.getType()
                ) {

                    val appSetting = AppSettings
                    // In st:lb, getEntryValue plots raw kg for mass types, so the label is rebuilt
                    // from the record. Weight uses the record's own accuracyType, and other mass
                    // types pass getEntryValue's result through formatWeight.
                    if (appSetting.getWeightUnitLabel() == "st:lb") {
                        if (TrendChartMeasureDataActivity.mCurrentTrendChartPosition == BodyFatItemType.WEIGHT.getType()) {
                            mMyMarkerView?.setValueWithUnit(
                                WeightFormatter.formatWeightByAccuracy(
                                    item.weightKg,
                                    item.accuracyType
                                ), appSetting.getWeightUnitLabel()
                            )
                        } else {
                            mMyMarkerView?.setValueWithUnit(
                                WeightFormatter.formatWeight(currentPosition.getEntryValue(0f, item).toDouble()),
                                appSetting.getWeightUnitLabel()
                            )
                        }
                    } else {
                        // For other weight units the plotted y was already produced by
                        // WeightFormatter in getEntryValue, so the highlight's y is shown as it
                        // stands.
                        mMyMarkerView?.setValueWithUnit(h?.y.toString(), appSetting.getWeightUnitLabel())
                    }
                } else if (currentPosition == BodyFatItemType.FAT.getType() || currentPosition == BodyFatItemType.WATER.getType() || currentPosition == BodyFatItemType.PROTEIN.getType() || currentPosition == BodyFatItemType.SUB_FAT.getType() || currentPosition == BodyFatItemType.BODY_SKELETAL.getType() || currentPosition == BodyFatItemType.MUSCLE_RATE.getType()
                ) {
                    mMyMarkerView?.setValueWithUnit(h?.y.toString(), "%")
                } else if (currentPosition == BodyFatItemType.BMI.getType() || currentPosition == BodyFatItemType.BMR.getType() || currentPosition == BodyFatItemType.VFAL.getType()
                ) {
                    mMyMarkerView?.setValueWithUnit(h?.y.toString(), "")
                } else if (currentPosition == BodyFatItemType.BODY_GRADE.getType()) {
                    mMyMarkerView?.setValueWithUnit(h?.y.toString(), AppSettings.translate("FEN"))
                }
                (presenter as BodyFatTrendPresenter).loadBodyFatData(item)
            } else {
                // A null entry clears any highlight so the marker view is hidden.
                mLineChart?.highlightValue(null)
            }
        }

        override fun onNothingSelected() {
        }
    })
}

/**
 * Deselects all five range buttons, then selects view, so at most one is selected; passing null
 * leaves none selected. setupXAxis's label formatter reads mDaySelectSTV's selected state on every
 * draw to choose time or date labels, so this state must follow the chosen range.
 */
internal fun TrendChartMeasureDataActivity.selectRangeButton(view: ShapeTextView?) {
    if (mDaySelectSTV != null) {
        mDaySelectSTV!!.setSelected(false)
    }
    if (mDayCountSTV != null) {
        mDayCountSTV!!.setSelected(false)
    }
    if (mDay7DataSTV != null) {
        mDay7DataSTV!!.setSelected(false)
    }
    if (mDay30DataSTV != null) {
        mDay30DataSTV!!.setSelected(false)
    }
    if (mDay90DataSTV != null) {
        mDay90DataSTV!!.setSelected(false)
    }
    view?.setSelected(true)
}

/**
 * The receiver is an index type id. For the eight mass types it returns the matching record field.
 * In st:lb that is the raw kg value; otherwise it is the WeightFormatter string parsed back into a
 * Float, with weight using its record's accuracyType and the others using formatWeight. Any string
 * toFloat rejects throws, and the catch falls back to the raw field. Any other type returns
 * yValue, which fillChartEntries passes as 0f.
 */
private fun Int.getEntryValue(yValue: Float, bodyFat: BodyFat): Float {
    if (this == BodyFatItemType.WEIGHT.getType()) {
        val appSetting = AppSettings
        if (appSetting.getWeightUnitLabel() == "st:lb") {
            return bodyFat.weightKg.toFloat()
        } else {
            try {
                return WeightFormatter.formatWeightByAccuracy(
                    bodyFat.weightKg,
                    bodyFat.accuracyType
                ).toFloat()
            } catch (e: Exception) {
                return bodyFat.weightKg.toFloat()
            }
        }
    } else if (this == BodyFatItemType.MUSCLE.getType()) {
        val appSetting = AppSettings
        if (appSetting.getWeightUnitLabel() == "st:lb") {
            return bodyFat.muscleKg.toFloat()
        } else {
            try {
                return WeightFormatter.formatWeight(bodyFat.muscleKg).toFloat()
            } catch (e: Exception) {
                return bodyFat.muscleKg.toFloat()
            }
        }
    } else if (this == BodyFatItemType.BODY_FAT_KG.getType()) {
        val appSetting = AppSettings
        if (appSetting.getWeightUnitLabel() == "st:lb") {
            return bodyFat.bodyFatKg.toFloat()
        } else {
            try {
                return WeightFormatter.formatWeight(bodyFat.bodyFatKg).toFloat()
            } catch (e: Exception) {
                return bodyFat.bodyFatKg.toFloat()
            }
        }
    } else if (this == BodyFatItemType.NO_FAT_WEIGHT.getType()) {
        val appSetting = AppSettings
        if (appSetting.getWeightUnitLabel() == "st:lb") {
            return bodyFat.loseFatWeightKg.toFloat()
        } else {
            try {
                return WeightFormatter.formatWeight(bodyFat.loseFatWeightKg).toFloat()
            } catch (e: Exception) {
                return bodyFat.loseFatWeightKg.toFloat()
            }
        }
    } else if (this == BodyFatItemType.MUSCLE_CONTROL.getType()) {
        val appSetting = AppSettings
        if (appSetting.getWeightUnitLabel() == "st:lb") {
            return bodyFat.bodyMuscleControl.toFloat()
        } else {
            try {
                return WeightFormatter.formatWeight(bodyFat.bodyMuscleControl).toFloat()
            } catch (e: Exception) {
                return bodyFat.bodyMuscleControl.toFloat()
            }
        }
    } else if (this == BodyFatItemType.FAT_CONTROL_KG.getType()) {
        val appSetting = AppSettings
        if (appSetting.getWeightUnitLabel() == "st:lb") {
            return bodyFat.fatControlKg.toFloat()
        } else {
            try {
                return WeightFormatter.formatWeight(bodyFat.fatControlKg).toFloat()
            } catch (e: Exception) {
                return bodyFat.fatControlKg.toFloat()
            }
        }
    } else if (this == BodyFatItemType.CONTROL_WEIGHT.getType()) {
        val appSetting = AppSettings
        if (appSetting.getWeightUnitLabel() == "st:lb") {
            return bodyFat.controlWeightKg.toFloat()
        } else {
            try {
                return WeightFormatter.formatWeight(bodyFat.controlWeightKg).toFloat()
            } catch (e: Exception) {
                return bodyFat.controlWeightKg.toFloat()
            }
        }
    } else if (this == BodyFatItemType.BONE.getType()) {
        val appSetting = AppSettings
        if (appSetting.getWeightUnitLabel() == "st:lb") {
            return bodyFat.boneKg.toFloat()
        } else {
            try {
                return WeightFormatter.formatWeight(bodyFat.boneKg).toFloat()
            } catch (e: Exception) {
                return bodyFat.boneKg.toFloat()
            }
        }
    }
    // other types fall back to the passed-in value
    return yValue
}

/**
 * Maps each of the ten non-mass types to one record field. Most are rounded to one decimal through
 * UnitConverter, while BMR and BODY_GRADE are converted as they are. SUB_FAT reads vfPercentage
 * and BODY_SKELETAL reads bonePercentage. Any other type returns yValue, which is 0f from
 * fillChartEntries.
 */
private fun getConvertedValue(yValue: Float, bodyFat: BodyFat, currentTrendChartPosition: Int): Float {
    if (currentTrendChartPosition == BodyFatItemType.FAT.getType()) {
        return UnitConverter.roundToOneDecimal(bodyFat.fat).toFloat()
    }
    else if (currentTrendChartPosition == BodyFatItemType.BMI.getType()) {
        return UnitConverter.roundToOneDecimal(bodyFat.bmi).toFloat()
    }
    else if (currentTrendChartPosition == BodyFatItemType.BMR.getType()) {
        return bodyFat.bmr.toFloat()
    }
    else if (currentTrendChartPosition == BodyFatItemType.WATER.getType()) {
        return UnitConverter.roundToOneDecimal(bodyFat.waterPercentage).toFloat()
    }
    else if (currentTrendChartPosition == BodyFatItemType.PROTEIN.getType()) {
        return UnitConverter.roundToOneDecimal(bodyFat.proteinPercentage).toFloat()
    }
    else if (currentTrendChartPosition == BodyFatItemType.SUB_FAT.getType()) {
        return UnitConverter.roundToOneDecimal(bodyFat.vfPercentage).toFloat()
    }
    else if (currentTrendChartPosition == BodyFatItemType.BODY_SKELETAL.getType()) {
        return UnitConverter.roundToOneDecimal(bodyFat.bonePercentage).toFloat()
    }
    else if (currentTrendChartPosition == BodyFatItemType.VFAL.getType()) {
        return UnitConverter.roundToOneDecimal(bodyFat.visceralFat).toFloat()
    }
    else if (currentTrendChartPosition == BodyFatItemType.BODY_GRADE.getType()) {
        return bodyFat.bodyScore.toFloat()
    }
    else if (currentTrendChartPosition == BodyFatItemType.MUSCLE_RATE.getType()) {
        return UnitConverter.roundToOneDecimal(bodyFat.musclePercentage).toFloat()
    }
    // other types fall back to the passed-in value
    return yValue
}

/**
 * Sets up the chart's fixed appearance. It hides the description, attaches the marker view, styles
 * a bottom x-axis with dashed grid lines and builds the legend. It also hides the left axis so the
 * right axis carries the y labels. Several gesture flags are set more than once, and the later
 * call decides, so scaling and pinch zoom end up enabled here. showBodyFatData turns them off
 * again each time data arrives. It dereferences mLineChart with !! in places, so the chart view
 * must already exist.
 */
internal fun TrendChartMeasureDataActivity.setupChart() {
    val description = mLineChart?.getDescription()
    if (description != null) {
        description.setEnabled(false)
    }

    if (mLineChart != null) {
        mLineChart!!.setDrawGridBackground(false)
    }

    if (mLineChart != null) {
        mLineChart!!.setScaleEnabled(false)
    }
    if (mLineChart != null) {
        mLineChart!!.setPinchZoom(false)
    }
    /* design the active data point */
    if (mMyMarkerView != null) {
        mMyMarkerView!!.setChartView(mLineChart) // For bounds control
        if (mLineChart != null) {
            mLineChart!!.setMarker(mMyMarkerView) // Set the marker to the chart
        }
    }

    if (mLineChart != null) {
        mLineChart!!.setDragEnabled(true)
    }
    if (mLineChart != null) {
        mLineChart!!.setScaleEnabled(false)
    }
    // x-axis
    val xAxis = mLineChart!!.getXAxis()
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
    // Dashes of 10 with gaps of 10 and phase 0; the right axis below uses the same pattern so both
    // grids match.
    xAxis.enableGridDashedLine(10f, 10f, 0f)
    xAxis.setDrawGridLines(true)
    xAxis.setGridColor(ContextCompat.getColor(mContext, com.dornenex.theme.R.color.black5))
    xAxis.setDrawAxisLine(false)
    xAxis.setGridLineWidth(1f)
    xAxis.setAvoidFirstLastClipping(true)
    xAxis.setDrawLimitLinesBehindData(false)
    xAxis.setGranularityEnabled(true)
    // Six labels is the starting value; setupXAxis lowers it to the record count when there are
    // fewer than seven records.
    xAxis.setLabelCount(6)

    setupLegend()

    // y-axis
    val rightAxis = mLineChart!!.getAxisRight()
    if (mLineChart != null) {
        val leftAxis = mLineChart!!.getAxisLeft()
        if (leftAxis != null) {
            // Only the left axis's drawing is turned off; chartDataSet's fill formatter still
            // reads its minimum as the bottom edge of the fill.
            leftAxis.setEnabled(false)
        }
    }
    rightAxis.setDrawAxisLine(false)
    rightAxis.enableGridDashedLine(10f, 10f, 0f)
    rightAxis.setDrawGridLines(true)
    rightAxis.setGridLineWidth(1f)
    rightAxis.setGridColor(ContextCompat.getColor(mContext, com.dornenex.theme.R.color.black5))

    rightAxis.setEnabled(true)

    val description2 = mLineChart?.getDescription()
    if (description2 != null) {
        description2.setEnabled(false)
    }


    if (mLineChart != null) {
        // Overrides the earlier setScaleEnabled(false) calls in this method.
        mLineChart!!.setScaleEnabled(true)
    }

    if (mLineChart != null) {
        mLineChart!!.setTouchEnabled(true)
    }

    if (mLineChart != null) {
        mLineChart!!.setPinchZoom(true)
    }
    if (mLineChart != null) {
        // An 800 ms reveal here; showBodyFatData uses 100 ms on each later data load.
        mLineChart!!.animateX(800)
    }
    if (mLineChart != null) {
        mLineChart!!.setDragEnabled(true)
    }
    if (mLineChart != null) {
        // the marker view follows the highlighted value while dragging
        mLineChart!!.setHighlightPerDragEnabled(true);
    }
    if (mLineChart != null) {
        mLineChart!!.setVisibleXRangeMaximum(5f);
    }

}

/**
 * Sets the title, range button texts and minimum tip from translation keys, and shows the current
 * weight-unit label next to the minimum value. Each view is skipped when null.
 */
internal fun TrendChartMeasureDataActivity.applyLocalizedTexts() {
    setBigTitle(AppSettings.translate("SHU_JU_QU_SHI"))
    if (mDaySelectSTV != null) {
        mDaySelectSTV!!.setText(AppSettings.translate("DANG_RI"))
    }
    if (mDayCountSTV != null) {
        mDayCountSTV!!.setText(AppSettings.translate("TONG_JI"))
    }
    if (mMinTipsTV != null) {
        mMinTipsTV!!.setText(AppSettings.translate("ZUI_DI"))
    }
    if (mDay7DataSTV != null) {
        mDay7DataSTV!!.setText(AppSettings.translate("QI_RI"))
    }
    if (mDay30DataSTV != null) {
        mDay30DataSTV!!.setText(AppSettings.translate("SAN_SHI_RI"))
    }
    if (mDay90DataSTV != null) {
        mDay90DataSTV!!.setText(AppSettings.translate("JIU_SHI_RI"))
    }
    if (mMinWeightIndexUnitTV != null) {
        mMinWeightIndexUnitTV!!.setText(AppSettings.getWeightUnitLabel())
    }
}

/**
 * Builds the tips for the current index type and copies its indexName into the title view and
 * mCurrentTrendChartName. chartDataSet uses that name as the series label, so this must run before
 * data for a new index is shown.
 */
internal fun TrendChartMeasureDataActivity.refreshIndexName() {
    val tips = BodyFatIndexConfig.buildTrendChartTips(TrendChartMeasureDataActivity.mCurrentTrendChartPosition, false)
    if (mIndexNameTV != null) {
        mIndexNameTV!!.text = tips.indexName
    }
    mCurrentTrendChartName = tips.indexName
}

/**
 * Styles the legend for the single series with a line-shaped form in the theme color, placed at
 * the top right; mLineChart must be non-null because of the !!.
 */
internal fun TrendChartMeasureDataActivity.setupLegend() {
    val l = mLineChart!!.getLegend()
    // line shaped legend form
    l.setForm(Legend.LegendForm.LINE)
    l.setTextSize(12f)
    l.setTextColor(
        AppConfigCommon.getThemeColor(
            this, AppConfigCommon.ThemeColorSelector.MainColor
        )
    )
    l.setFormSize(6f)
    l.setXEntrySpace(10f)
    // horizontal alignment
    l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT)
    // vertical alignment
    l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP)
    l.setFormLineWidth(4f)
    l.setFormLineDashEffect(null)
}

/**
 * Makes the x range run from 0 to size - 1 so it matches the entry indices, with min(size, 6)
 * labels. For example, three records give three labels over 0 to 2, and one record gives a range
 * from 0 to 0. The formatter truncates the requested value to an index, and any index outside the
 * list yields an empty label. Labels show hour and minute when the day button is selected,
 * otherwise month and day. This is read at draw time, so selectRangeButton affects the next
 * redraw.
 */
internal fun TrendChartMeasureDataActivity.setupXAxis(list: List<BodyFat>) {
    val xAxis: AxisBase = mLineChart!!.getXAxis()
    if (list.size > 6) {
        xAxis.setLabelCount(6)
    } else {
        xAxis.setLabelCount(list.size)
    }
    xAxis.setAxisMaximum((list.size - 1).toFloat())
    xAxis.setAxisMinimum(0f)
    xAxis.setValueFormatter(object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            val index = value.toInt()
            if (index < list.size && index >= 0) {
                val dayData = list[index]
                // a single day shows the time, longer ranges show the date
                return if (mDaySelectSTV != null && mDaySelectSTV!!.isSelected()) {
                    DateUtils.formatHourMinute(dayData.timestamp)
                } else {
                    DateUtils.formatMonthDayAuto(dayData.timestamp)
                }
            }
            return ""
        }
    })
}

/**
 * Installs the y-label formatter on the right axis and returns that axis, or null when the chart
 * is null. showBodyFatData skips its viewport and scroll step on a null result. Weight in st:lb
 * goes through formatWeightByAccuracy with accuracy 2. Every other case shows roundToTwoDecimals
 * of the value.
 */
internal fun TrendChartMeasureDataActivity.setupRightAxis(): YAxis? {
    val rightAxis = mLineChart?.getAxisRight()
    rightAxis?.setValueFormatter(object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // weight in the st:lb unit is shown in stones and pounds
            if (AppSettings.getWeightUnitLabel() == "st:lb" &&
                TrendChartMeasureDataActivity.mCurrentTrendChartPosition == BodyFatItemType.WEIGHT.getType()
            ) {
                return WeightFormatter.formatWeightByAccuracy(value.toDouble(), 2)
            }

            // other indices and units use the rounded value
            return UnitConverter.roundToTwoDecimals(value.toDouble()).toString()
        }
    })
    return rightAxis
}

/**
 * Shows a progress dialog and builds a path under the app's filesDir in an Excel folder, named
 * from the user's name and the formatted current time with an .xlsx suffix. If no user is found,
 * Kotlin string concatenation puts the text "null" into the name. It then downloads from address,
 * or an empty string, into that file. The dialog is hidden on both outcomes: success shows a toast
 * and shares the file, while failure only shows a toast.
 */
internal fun TrendChartMeasureDataActivity.shareMeasureData(address: String?) {
    showDialog("")

    val user =
        UserInfoRepository.getInstance().getUserByUid(AppSettings.uid)
    val fileName =
        "/Excel/" + user?.userName + "-" + DateUtils.formatTimestamp(
            System.currentTimeMillis()
        ) + ".xlsx"
    val file = File(context.filesDir, fileName)
    val parentDir = file.parentFile
    if (parentDir != null && !parentDir.exists()) {
        // The folder is created before the download starts so the destination file's parent exists
        // when writing begins.
        parentDir.mkdirs()
    }
    ExcelExporter.downloadFile(
        address = address ?: "",
        destFile = file,
        listener = object : ExcelExporter.ProgressListener {
            override fun onProgress(progress: Int) {
                // Logs each reported progress value at debug level; nothing else reacts to
                // progress.
                LogUtils.d("\u4e0b\u8f7d\u8fdb\u5ea6$progress")
            }
        }
    ) { success ->
        if (success) {
            hideDialog()
            ToastUtils.show(
                AppSettings.translate("CHENG_GONG")
            )

            shareFile(file)
        } else {
            hideDialog()
            ToastUtils.show(
                AppSettings.translate("SHI_BAI")
            )
        }
    }
}

/**
 * Calls showComplete and then reveals the index info block; showBodyFatData calls this before
 * filling the chart.
 */
internal fun TrendChartMeasureDataActivity.showChartContent() {
    showComplete()
    if (mBodyIndexInfoLL != null) {
        mBodyIndexInfoLL!!.setVisibility(View.VISIBLE)
    }
}

/**
 * Shows the shared empty layout with the trend-chart empty icon, a translated message and a white
 * background; showBodyFatData calls it for an empty list.
 */
internal fun TrendChartMeasureDataActivity.showEmptyState() {
    showLayoutHasBackgroundStr(
        com.dornenex.health.R.drawable.icon_empty_trendchart,
        AppSettings.translate("ZAN_WU_SHU_JU"),
        com.dornenex.theme.R.color.white, null
    )
}

/**
 * Opens a drop-down under mTitleMoreIV built from translated strings. Position 0 resets the static
 * HistoryBodyDataActivity.address to empty and opens the history screen. Position 1 opens manual
 * weight input. Both screens report back through onActivityCallback.
 */
internal fun TrendChartMeasureDataActivity.showMoreMenu(onActivityCallback: BaseActivity.ActivityResultCallback) {
    ListPopup.Builder(this)
        .setDataFromStrings(AppSettings.translate("QUAN_BU_JI_LU"))
        .setXOffset(context.getResources().getDimension(com.dornenex.theme.R.dimen.dp_20).toInt())
        .setOnItemSelectedListener(object : ListPopup.OnItemSelectedListener<String> {
            override fun onItemSelected(
                popupWindow: BasePopup?,
                position: Int,
                data: String
            ) {
                if (position == 0) {
                    HistoryBodyDataActivity.address = ""
                    val intent= Intent(context, HistoryBodyDataActivity::class.java)
                    startActivityForResult(intent, onActivityCallback)
                } else if (position == 1) {
                    val intent= Intent(context, DeviceManualInputWeightActivity::class.java)
                    startActivityForResult(intent, onActivityCallback)
                }
            }
        })
        .showAsDropDown(mTitleMoreIV)

}

/**
 * Opens a dialog listing every trend index config with the current type preselected. On selection
 * it updates the title view, the static type and mCurrentTrendChartName, then reloads according to
 * mDataRangeType. A value of -1 loads all data, 0 loads the day in mCurrentTime, and any other
 * value is passed on as the range. Finally it requests the trend data, flagging whether the range
 * is a single day. The static type is set before the loads because fillChartEntries and the
 * formatters read it when results arrive.
 */
internal fun TrendChartMeasureDataActivity.showTrendChartMenu() {
    MenuDialog.Builder(this)
        .setTitle(AppSettings.translate("XUAN_ZE_SHU_JU_XIANG"))
        .setList(BodyFatIndexConfig.getTrendChartConfigs())
        .setSelect(TrendChartMeasureDataActivity.mCurrentTrendChartPosition)
        .setCancel(AppSettings.translate("QU_XIAO"))
        .setListener(object : MenuDialog.OnListener<TrendChartConfigVo> {
            override fun onSelected(dialog: BaseDialog?, position: Int, data: TrendChartConfigVo) {
                if (mIndexNameTV != null) {
                    mIndexNameTV!!.text = data.indexName
                }
                TrendChartMeasureDataActivity.mCurrentTrendChartPosition = data.indexType
                mCurrentTrendChartName = data.indexName
                // reload the data for the current range
                if (this@showTrendChartMenu.mDataRangeType == -1) {
                    (presenter as BodyFatTrendPresenter).loadAllData()
                } else if (this@showTrendChartMenu.mDataRangeType == 0) {
                    (presenter as BodyFatTrendPresenter).loadDataByTime(mCurrentTime)
                } else {
                    (presenter as BodyFatTrendPresenter).loadDataByRange(this@showTrendChartMenu.mDataRangeType)
                }
                (presenter as BodyFatTrendPresenter).loadTrendChartData(
                    TrendChartMeasureDataActivity.mCurrentTrendChartPosition,
                    this@showTrendChartMenu.mDataRangeType == 0
                )
            }
        })
        .show()

}

/**
 * Passing true hides the day time selector and shows the range time text and the minimum-weight
 * block; passing false does the reverse, so exactly one of the two time views is visible when both
 * exist.
 */
internal fun TrendChartMeasureDataActivity.setTimeSelectionVisible(isShowLangTime: Boolean) {
    if (isShowLangTime) {
        if (mDaySelectTimeSTV != null) {
            mDaySelectTimeSTV!!.visibility = View.GONE
        }
        if (mSelectTimeTV != null) {
            mSelectTimeTV!!.setVisibility(View.VISIBLE)
        }
        if (mMinWeightCL != null) {
            mMinWeightCL!!.setVisibility(View.VISIBLE)
        }
    } else {
        if (mDaySelectTimeSTV != null) {
            mDaySelectTimeSTV!!.setVisibility(View.VISIBLE)
        }
        if (mSelectTimeTV != null) {
            mSelectTimeTV!!.visibility = View.GONE
        }
        if (mMinWeightCL != null) {
            mMinWeightCL!!.setVisibility(View.GONE)
        }
    }
}
