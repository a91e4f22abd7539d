/*
 * Builds a height picker dialog with three wheel columns: a value column, a middle fractional
 * column and a unit column holding "cm" and "inch". Each column is a RecyclerView with a
 * PickerAdapter for its strings and a PickerLayoutManager whose pickedPosition indexes that
 * adapter's data. Scrolling the unit column swaps the value column's list, shows or hides the
 * middle column and resets positions to that unit's defaults. On confirm the dialog closes and the
 * picked strings go to HeightPickListener. Cancel closes it and calls onCancel.
 */
package com.dornenex.mvpbase.basedialog.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.toolsutils.PickerLayoutManager
import unnamed.SingleClick
import unnamed.DialogBuilder

/**
 * 身高弹窗
 */
class HeightDialog {
    class Builder(context: Context) : DialogBuilder.CommonDialogBuilder<Builder>(context) {
        /**
         * Resolved lazily on first access, and init first reads these after setContentView, so the
         * lookup runs against dialog_time_layout.
         */
        val hourRecycler: RecyclerView? by lazy { findViewById(R.id.rv_time_hour) }
        val minuteRecycler: RecyclerView? by lazy { findViewById(R.id.rv_time_minute) }
        val secondRecycler: RecyclerView? by lazy { findViewById(R.id.rv_time_second) }
        val hourAdapter: PickerAdapter
        val minuteAdapter: PickerAdapter
        val secondAdapter: PickerAdapter
        private var listener: HeightPickListener? = null
        /**
         * Each manager's pickedPosition is used as an index into its own column's adapter data,
         * both on unit change and on confirm, so a column's manager and adapter must stay paired.
         */
        val hourLayoutManager: PickerLayoutManager
        val minuteLayoutManager: PickerLayoutManager
        val secondLayoutManager: PickerLayoutManager

        init {
            setContentView(R.layout.dialog_time_layout)
            setTitle(context.getString(R.string.base_height_cm))
            hourAdapter = PickerAdapter(context)
            minuteAdapter = PickerAdapter(context)
            secondAdapter = PickerAdapter(context)
            setAnimStyle(80)
            val hourData: ArrayList<String> = ArrayList()
            val inchHData: ArrayList<String> = ArrayList()
            // The cm value list runs 30..220, 191 entries, so the default "168" sits at index 138.
            for (i in 30..220) {
                hourData.add(i.toString())
            }
            // Value column used while the unit is "inch": 1..8, so n is at index n - 1.
            for (i in 1..8) {
                inchHData.add(i.toString())
            }
            val minuteData: ArrayList<String> = ArrayList<String>().apply {
                for (i in 1..9) {
                    add(".$i")
                }
            }
            val minuteHData: ArrayList<String> = ArrayList<String>().apply {
                // Middle entries for the inch unit run ".0'" through ".11'", twelve values, so
                // ".5'" is at index 5.
                for (i in 0..11) {
                    add(".$i'")
                }
            }
            val secondData: ArrayList<String> = ArrayList<String>().apply {
                add("cm")
                add("inch")
            }
            hourAdapter.data = hourData
            // The dialog starts in cm, where the middle column plays no part in the confirmed
            // result, so it starts with no data.
            minuteAdapter.data = null
            secondAdapter.data = secondData

            hourLayoutManager = PickerLayoutManager.Builder(context).build()
            minuteLayoutManager = PickerLayoutManager.Builder(context).build()
            secondLayoutManager = PickerLayoutManager.Builder(context).build()

            hourRecycler?.layoutManager = hourLayoutManager
            minuteRecycler?.layoutManager = minuteLayoutManager
            secondRecycler?.layoutManager = secondLayoutManager

            hourRecycler?.adapter = hourAdapter
            minuteRecycler?.adapter = minuteAdapter
            secondRecycler?.adapter = secondAdapter

            // Called after adapters and layout managers are attached, so the positions it scrolls
            // to exist.
            resetDefaultSelection()

            // Fires on every scroll-state change of the unit column, not only when it settles.
            // Each change reassigns the value column's data and re-scrolls to that unit's
            // defaults, so any earlier pick in the value column is reset.
            secondRecycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Reads the unit currently under the picker, using the layout manager's index
                    // into the unit adapter's data.
                    val selectPhone = secondAdapter.data[secondLayoutManager.pickedPosition]!!
                    if (selectPhone == "inch") {
                        // Example: landing on "inch" swaps in 1..8 and ".0'".. ".11'".
                        // showMinuteColumn then scrolls to "5" (index 4) and ".5'" (index 5).
                        hourAdapter.data = inchHData
                        minuteAdapter.data = minuteHData
                        showMinuteColumn()
                    } else {
                        // Only the value column is swapped back. The middle adapter keeps its inch
                        // data while hidden, and confirm ignores that column for cm.
                        hourAdapter.data = hourData
                        hideMinuteColumn()
                    }
                }
            })
        }

        fun resetDefaultSelection() {
            scrollToHour("168")
            scrollToSecond("cm")
        }

        /**
         * 隐藏分钟用于cm单位选择
         */
        fun hideMinuteColumn() {
            minuteRecycler?.visibility = View.GONE
            // Puts the value column back on the cm default after its data switches back.
            scrollToHour("168")
        }

        /**
         * 显示分钟用于inch单位选择
         */
        fun showMinuteColumn() {
            minuteRecycler?.visibility = View.VISIBLE
            scrollToHour("5")
            scrollToMinute(".5'")
        }

        /**
         * Chainable. With the unit column gone the user cannot switch units, so no unit-change
         * handling runs from user scrolling.
         */
        fun hideSecondColumn(): Builder {
            secondRecycler?.visibility = View.GONE
            return this
        }

        /**
         * inch单位选择
         */
        fun showInchColumns() {
            // Sets inch data and shows the middle column without repositioning the value or middle
            // columns. Only the unit column is scrolled, to "inch".
            val inchOneList = ArrayList<String>().apply {
                for (i in 1..8) {
                    add(i.toString())
                }
            }
            val inchTwoList = ArrayList<String>().apply {
                for (i in 0..11) {
                    add(".$i'")
                }
            }
            hourAdapter.data = inchOneList
            minuteAdapter.data = inchTwoList
            minuteRecycler?.visibility = View.VISIBLE
            scrollToSecond("inch")
        }

        /**
         * 公制单位选择显示
         */
        fun showCentimeterColumns() {
            // Restores cm data and hides the middle column. This method itself does not reposition
            // the value column.
            val hourList = ArrayList<String>().apply {
                for (i in 30..220) {
                    add(i.toString())
                }
            }
            val minuteList: ArrayList<String> = ArrayList<String>().apply {
                for (i in 1..9) {
                    add(".$i")
                }
            }
            hourAdapter.data = hourList
            minuteAdapter.data = null
            minuteRecycler?.visibility = View.GONE
            scrollToSecond("cm")
        }


        fun setListener(listener: HeightPickListener?): Builder {
            this.listener = listener
            return this
        }

        fun scrollToHour(hour: String): Builder {
            // Finds the value by exact string match, and a miss falls back to index 0. For
            // example, "300" is not in the cm list, so the column scrolls to "30".
            var index = hourAdapter.data.indexOf(hour)
            if (index == -1) {
                index = 0
            }
            hourRecycler?.scrollToPosition(index)
            return this
        }

        fun scrollToMinute(minute: String): Builder {
            // Exact match against the middle data, such as ".5'". A miss scrolls to the first
            // entry.
            var index = minuteAdapter.data.indexOf(minute)
            if (index == -1) {
                index = 0
            }
            minuteRecycler?.scrollToPosition(index)
            return this
        }

        fun scrollToSecond(second: String): Builder {
            // Only "cm" (index 0) and "inch" (index 1) match. Anything else also lands on "cm".
            var index = secondAdapter.data.indexOf(second)
            if (index == -1) {
                index = 0
            }
            secondRecycler?.scrollToPosition(index)
            return this
        }

        @SingleClick
        override fun onClick(view: View) {
            when (view.id) {
                R.id.mCommonDialogConfirmACB -> {
                    // Closes first and then reports, so the listener receives the dialog reference
                    // after dismissal.
                    dismiss()
                    val picker = secondAdapter.data[secondLayoutManager.pickedPosition]!!
                    // In cm mode the middle string is passed as "", so 168 cm at the defaults
                    // yields ("168", "", "cm").
                    if (picker == "cm") {
                        listener?.onConfirm(
                            this.dialog,
                            hourAdapter.data[hourLayoutManager.pickedPosition]!!,
                            "",
                            secondAdapter.data[secondLayoutManager.pickedPosition]!!
                        )
                    } else {
                        // Inch mode reports all three columns, e.g. ("5", ".5'", "inch") at the
                        // inch defaults.
                        listener?.onConfirm(
                            this.dialog,
                            hourAdapter.data[hourLayoutManager.pickedPosition]!!,
                            minuteAdapter.data[minuteLayoutManager.pickedPosition]!!,
                            secondAdapter.data[secondLayoutManager.pickedPosition]!!
                        )
                    }
                }
                R.id.mCommonDialogCancelACB -> {
                    // Cancel also dismisses before notifying. onCancel does nothing unless the
                    // listener overrides it.
                    dismiss()
                    listener?.onCancel(this.dialog)
                }
            }
        }

    }

    /**
     *    desc   : 选择器 适配器
     */
    class PickerAdapter(context: Context) : AppAdapter<String?>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder()
        }

        inner class ViewHolder : AppViewHolder(R.layout.adapter_picker_item) {
            private val pickerView: TextView? by lazy {
                findViewById(R.id.tv_picker_name)
            }

            override fun onBindView(position: Int) {
                // Shows the raw string with no suffix added.
                pickerView?.text = getItem(position)
            }
        }

    }

    /**
     * 身高资料弹窗监听器
     */
    interface HeightPickListener {
        /**
         * 当点击了确定按钮
         */
        fun onConfirm(dialog: BaseDialog?, hour: String, minute: String, second: String)

        /**
         * 当点击了取消按钮
         */
        fun onCancel(dialog: BaseDialog?) {}

    }

}
