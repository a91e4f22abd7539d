/*
 * Builds a bottom-aligned dialog with three wheel-style pickers: a whole-number list, a
 * decimal-fraction list and a unit list holding "cm" and "inch". Each picker is a RecyclerView
 * paired with its own PickerAdapter and PickerLayoutManager, and the setters select a value by
 * scrolling to its index in the adapter's current data. Choosing a unit swaps the data of the
 * first two pickers and reselects their defaults; useCmData and useInchData do the same swap from
 * code. On confirm the dialog is dismissed and the two picked strings go to the DialogListener
 * with a fixed "%" as the third value.
 */
package com.dornenex.mvpbase.basedialog.dialog

import android.content.Context
import android.view.Gravity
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
 * 体脂率输入框
 */
class FatDialog {
    /**
     * Chainable builder; the three adapters, the three layout managers and the listener live here
     * for the whole life of the dialog.
     */
    class Builder(context: Context) : DialogBuilder.CommonDialogBuilder<Builder>(context) {
        private lateinit var hourAdapter: PickerAdapter
        /**
         * Looked up lazily in the content view, so it must first be read after setContentView in
         * init; if the layout has no such id it stays null and every ?. call on it does nothing.
         */
        private val hourView: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_time_hour) }
        private lateinit var minuteAdapter: PickerAdapter
        private val minuteView: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_time_minute) }
        private lateinit var secondAdapter: PickerAdapter
        private val secondView: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_time_second) }
        /**
         * While null, confirm and cancel only dismiss the dialog.
         */
        private var listener: DialogListener? = null

        /**
         * Kept public because onClick reads their picked positions to choose the confirmed values.
         */
        lateinit var hourLayoutManager: PickerLayoutManager
        lateinit var minuteLayoutManager: PickerLayoutManager
        lateinit var secondLayoutManager: PickerLayoutManager
        init {
            // Must run before any picker view is touched, because the lazy view lookups depend on
            // this layout.
            setContentView(R.layout.dialog_time_layout)
            setTitle(context.getString(R.string.base_fat))
            hourAdapter = PickerAdapter(context)
            minuteAdapter = PickerAdapter(context)
            secondAdapter = PickerAdapter(context)
            setGravity(Gravity.BOTTOM)
            // hourData holds "5" to "100" (96 entries); inchHData holds "1" to "8" and is kept for
            // the unit listener below.
            val hourData: MutableList<String> = ArrayList()
            val inchHData: MutableList<String> = ArrayList()
            var j = 5
            while (j < 101) {
                hourData.add(j.toString() + "")
                j++
            }
            j = 1
            while (j < 9) {
                inchHData.add(j.toString() + "")
                j++
            }
            val minuteData: MutableList<String> = ArrayList()
            val minuteHData: MutableList<String> = ArrayList()
            // minuteData is ".0" to ".9"; minuteHData is ".0'" to ".11'" (12 entries).
            for (i in 0..9) {
                minuteData.add(".$i")
            }
            for (i in 0..11) {
                minuteHData.add(".$i'")
            }
            val secondData: MutableList<String> = ArrayList()
            secondData.add("cm")
            secondData.add("inch")
            // Data is set before the adapters are attached, so each picker shows its list from its
            // first layout.
            hourAdapter.setData(hourData)
            minuteAdapter.setData(minuteData)
            secondAdapter.setData(secondData)
            hourLayoutManager = PickerLayoutManager.Builder(context).build()
            minuteLayoutManager = PickerLayoutManager.Builder(context).build()
            secondLayoutManager = PickerLayoutManager.Builder(context).build()
            hourView?.layoutManager = hourLayoutManager
            minuteView?.layoutManager = minuteLayoutManager
            secondView?.layoutManager = secondLayoutManager
            hourView?.adapter = hourAdapter
            minuteView?.adapter = minuteAdapter
            secondView?.adapter = secondAdapter
            // Runs only after the adapters are attached, since each setter looks its value up in
            // adapter data; "20" is index 15 of the 5 to 100 list.
            setDefaultPosition()
            // Fires on every scroll state change, not just when scrolling stops, so the data swap
            // and the default selection can run several times during one fling.
            secondView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                        recyclerView: RecyclerView,
                        newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Reads the unit picked by the layout manager; any value other than "inch"
                    // falls into the cm branch.
                    if (secondAdapter.data[secondLayoutManager.pickedPosition]!!.equals("inch")) {
                        hourAdapter.setData(inchHData)
                        minuteAdapter.setData(minuteHData)

                        //默认的英尺需要改变
                        selectInchDefaults()
                    } else {
                        hourAdapter.setData(hourData)
                        minuteAdapter.setData(minuteData)

                        //默认的厘米需要改变
                        selectCmDefaults()
                    }
                }
            })
            // Hidden from the start, so the unit can only change through useCmData, useInchData or
            // setSecond.
            secondView?.visibility = View.GONE
        }

        fun setDialogListener(listener: DialogListener?): Builder {
            this.listener = listener
            return this
        }

        /**
         * Searches the adapter's current list; a value that is missing scrolls to index 0 instead.
         * Example: with the 5 to 100 list, setHour("20") scrolls to 15.
         */
        fun setHour(hour: String): Builder {
            var positon = hourAdapter.data.indexOf(hour)
            if (positon == -1) positon = 0
            hourView?.scrollToPosition(positon)
            return this
        }

        fun setMinute(minute: String): Builder {
            var positon = minuteAdapter.data.indexOf(minute)
            if (positon == -1) positon = 0
            minuteView?.scrollToPosition(positon)
            return this
        }

        fun setSecond(second: String): Builder {
            var positon = secondAdapter.data.indexOf(second)
            if (positon == -1) positon = 0
            secondView?.scrollToPosition(positon)
            return this
        }

        fun setDefaultPosition() {
            setHour("20")
            setMinute(".0")
            setSecond("cm")
        }

        /**
         * "165" is looked up in whatever list is loaded; in the 100 to 230 list from useCmData it
         * is index 65, and ".5" in ".1" to ".9" is index 4.
         */
        fun selectCmDefaults() {
            setHour("165")
            setMinute(".5")
        }

        /**
         * In the inch lists, "5" is index 4 of "1" to "8" and ".5'" is index 5 of ".0'" to ".11'".
         */
        fun selectInchDefaults() {
            setHour("5")
            setMinute(".5'")
        }

        /**
         * Loads "100" to "230" (131 entries) and ".1" to ".9", then only moves the unit picker;
         * the other two pickers are not scrolled to new values here.
         */
        fun useCmData() {
            val hourData: MutableList<String> = ArrayList()
            var j = 100
            while (j < 231) {
                hourData.add(j.toString() + "")
                j++
            }
            val minuteData: MutableList<String> = ArrayList()
            j = 1
            while (j < 10) {
                minuteData.add(".$j")
                j++
            }
            hourAdapter.setData(hourData)
            minuteAdapter.setData(minuteData)
            setSecond("cm")
        }

        fun useInchData() {
            val inchHData: MutableList<String> = ArrayList()
            var j = 1
            while (j < 9) {
                inchHData.add(j.toString() + "")
                j++
            }
            val minuteHData: MutableList<String> = ArrayList()
            for (i in 0..11) {
                minuteHData.add(".$i'")
            }
            hourAdapter.setData(inchHData)
            minuteAdapter.setData(minuteHData)
            setSecond("inch")
        }

        /**
         * Returns the builder so it can be chained with the other setters.
         */
        fun hideSecondPicker(): Builder {
            secondView?.visibility = View.GONE
            return this
        }


        @SingleClick
        override fun onClick(view: View) {
            val id = view.id
            // Dismisses before calling back, so the listener gets a dialog that is already
            // closing.
            if (id == R.id.mCommonDialogConfirmACB) {
                dismiss()
                // The hour and minute values are read from the positions the layout managers
                // report as picked; the third argument is always "%".
                listener?.onConfirm(
                        getDialog(),
                        hourAdapter.data[hourLayoutManager.pickedPosition]!!,
                        minuteAdapter.data[minuteLayoutManager.pickedPosition]!!,
                        "%"
                )
            } else if (id == R.id.mCommonDialogCancelACB) {
                dismiss()
                listener?.onCancel(getDialog())
            }
        }
    }

    /**
     * onCancel has an empty default, so implementers only have to supply onConfirm.
     */
    interface DialogListener {
        /**
         * 点击确定时回调
         */
        fun onConfirm(dialog: BaseDialog?, hour: String, minute: String, second: String)

        /**
         * 点击取消时回调
         */
        fun onCancel(dialog: BaseDialog?) {}
    }

    /**
     * Each row inflates adapter_picker_item and shows the raw string at its position.
     */
    class PickerAdapter(context: Context) : AppAdapter<String>(context) {
        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): ViewHolder {
            return ViewHolder()
        }

        /**
         * 自定义ViewHolder
         */
        inner class ViewHolder : AppViewHolder(R.layout.adapter_picker_item) {
            private val pickerView: TextView? by lazy { findViewById<TextView>(R.id.tv_picker_name) }

            override  fun onBindView(position: Int) {
                pickerView?.setText(getItem(position))
            }
        }
    }
}
