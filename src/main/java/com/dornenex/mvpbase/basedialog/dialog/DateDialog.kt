/*
 * Builds a bottom date picker with three scrolling columns. The year column runs from 1900 to the
 * current year and the month column from 1 to 12; the day column is sized to the chosen month.
 * Each PickerLayoutManager's pickedPosition is read as an index: year = 1900 + index, month index
 * 0..11 as in Calendar.MONTH, day = index + 1. When the year or month column stops scrolling, the
 * day count is recomputed. Confirm and cancel dismiss the dialog before calling the listener.
 */
package com.dornenex.mvpbase.basedialog.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.toolsutils.PickerLayoutManager
import unnamed.DialogBuilder
import unnamed.SingleClick
import java.util.Calendar

/**
 * 日期选择框: year, month and day columns. The listener gets a 1-based month.
 */
class DateDialog {
    /**
     * The lazy column lookups first run in init, after addContentLayout has supplied the layout
     * they search.
     */
    class Builder(context: Context) : DialogBuilder.CommonDialogBuilder<Builder>(context) {
        private val yearView: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_date_year) }
        private val monthView: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_date_month) }
        private val dayView: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_date_day) }
        private val yearAdapter = HeightCmDialog.PickerAdapter(context)
        private val monthAdapter = HeightCmDialog.PickerAdapter(context)
        private val dayAdapter = HeightCmDialog.PickerAdapter(context)
        private val yearLayoutManager = PickerLayoutManager.Builder(context).build()
        private val monthLayoutManager = PickerLayoutManager.Builder(context).build()
        private val dayLayoutManager = PickerLayoutManager.Builder(context).build()
        /**
         * Year index 0 in the year column; every year value is this offset plus an index.
         */
        private val startYear = 1900
        private var listener: DateListener? = null

        init {
            addContentLayout(R.layout.dialog_date_time)
            setGravity(Gravity.BOTTOM)
            val today = Calendar.getInstance()
            // In the current year Y the column holds Y − 1899 entries, the last one being Y.
            yearAdapter.setData((startYear..today[Calendar.YEAR]).map { it.toString() }.toMutableList())
            monthAdapter.setData((1..12).map { it.toString() }.toMutableList())
            yearView?.layoutManager = yearLayoutManager
            monthView?.layoutManager = monthLayoutManager
            dayView?.layoutManager = dayLayoutManager
            yearView?.adapter = yearAdapter
            monthView?.adapter = monthAdapter
            dayView?.adapter = dayAdapter
            // The day column follows the picked year and month (28..31 days).
            val refreshDays = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Only a settled scroll counts, so the days are recomputed once per fling
                    // rather than on every frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) fillDays()
                }
            }
            yearView?.addOnScrollListener(refreshDays)
            monthView?.addOnScrollListener(refreshDays)
            // Opens on today; the day column is filled here for today's month.
            setDate(today.timeInMillis)
        }

        private fun fillDays() {
            val calendar = Calendar.getInstance()
            // clear drops today's fields. Otherwise a day of 31 combined with a picked February
            // would roll into March and report 31 days.
            calendar.clear()
            // Example: year index 124 and month index 1 give February 2024, so count is 29.
            calendar[Calendar.YEAR] = startYear + yearLayoutManager.pickedPosition
            calendar[Calendar.MONTH] = monthLayoutManager.pickedPosition
            val count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            // The day data is kept when the length is unchanged, for example when moving between
            // two 31-day months.
            if (dayAdapter.getCount() != count) {
                dayAdapter.setData((1..count).map { it.toString() }.toMutableList())
            }
        }

        fun setListener(listener: DateListener?): Builder {
            this.listener = listener
            return this
        }

        /**
         * Scrolls the three columns to the date of the given instant. A year before 1900 or after
         * this one shows the first year.
         */
        fun setDate(millis: Long): Builder {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = millis
            var year = calendar[Calendar.YEAR] - startYear
            // Example: a date in 1899 gives index -1, which is reset to 0.
            if (year < 0 || year >= yearAdapter.getCount()) year = 0
            // The day count comes from the given instant's month, not from the month picked in the
            // column.
            val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            dayAdapter.setData((1..days).map { it.toString() }.toMutableList())
            yearView?.scrollToPosition(year)
            // Calendar.MONTH is 0-based, matching the month column's index directly.
            monthView?.scrollToPosition(calendar[Calendar.MONTH])
            // Example: day 15 scrolls to index 14.
            dayView?.scrollToPosition(calendar[Calendar.DAY_OF_MONTH] - 1)
            return this
        }

        @SingleClick
        override fun onClick(view: View) {
            val id = view.id
            if (id == R.id.mCommonDialogConfirmACB) {
                dismiss()
                // Example: picked indices 124, 1 and 28 report (2024, 2, 29). The values are read
                // from the layout managers after dismiss.
                listener?.onSelected(
                    getDialog(),
                    startYear + yearLayoutManager.pickedPosition,
                    monthLayoutManager.pickedPosition + 1,
                    dayLayoutManager.pickedPosition + 1
                )
            } else if (id == R.id.mCommonDialogCancelACB) {
                dismiss()
                listener?.onCancel(getDialog())
            }
        }
    }

    /**
     * onCancel has an empty default, so a listener needs to implement only onSelected.
     */
    interface DateListener {
        /**
         * 选择完日期后回调; month runs 1..12.
         */
        fun onSelected(dialog: BaseDialog?, year: Int, month: Int, day: Int)

        /**
         * 点击取消时回调
         */
        fun onCancel(dialog: BaseDialog?) {}
    }
}
