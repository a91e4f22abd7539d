/*
 * Builds a bottom time picker with three columns. Each column is a RecyclerView with its own
 * PickerLayoutManager and a PickerAdapter filled with zero-padded numbers. init fills and wires
 * the columns, then scrolls them to the current time; setTime can move them again later. On
 * confirm, each layout manager's picked position is passed to the listener after the dialog is
 * dismissed. Each list starts at 0, so a position equals the number it shows.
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
 * 时间选择框: hour (0..23), minute and second (0..59) columns.
 */
class TimeDialog {
    class Builder(context: Context) : DialogBuilder.CommonDialogBuilder<Builder>(context) {
        private val hourView: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_time_hour) }
        private val minuteView: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_time_minute) }
        private val secondView: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_time_second) }
        /**
         * Each column needs its own layout manager kept in a field, because onClick reads
         * pickedPosition from these same instances.
         */
        private val hourLayoutManager = PickerLayoutManager.Builder(context).build()
        private val minuteLayoutManager = PickerLayoutManager.Builder(context).build()
        private val secondLayoutManager = PickerLayoutManager.Builder(context).build()
        private var listener: TimeListener? = null

        init {
            // The layout must be added before the lazy column views are first read below.
            addContentLayout(R.layout.dialog_time_layout)
            setGravity(Gravity.BOTTOM)
            val hourAdapter = HeightCmDialog.PickerAdapter(context)
            val minuteAdapter = HeightCmDialog.PickerAdapter(context)
            val secondAdapter = HeightCmDialog.PickerAdapter(context)
            // "%02d" pads to two digits, so 5 shows as "05". Position i holds the value i.
            hourAdapter.setData((0..23).map { String.format("%02d", it) }.toMutableList())
            minuteAdapter.setData((0..59).map { String.format("%02d", it) }.toMutableList())
            secondAdapter.setData((0..59).map { String.format("%02d", it) }.toMutableList())
            hourView?.layoutManager = hourLayoutManager
            minuteView?.layoutManager = minuteLayoutManager
            secondView?.layoutManager = secondLayoutManager
            hourView?.adapter = hourAdapter
            minuteView?.adapter = minuteAdapter
            secondView?.adapter = secondAdapter
            // The columns start at the current time. This call must come after the adapters are
            // set, so the scroll has rows to reach.
            setTime(System.currentTimeMillis())
        }

        fun setListener(listener: TimeListener?): Builder {
            this.listener = listener
            return this
        }

        /**
         * Scrolls the columns to the hour, minute and second of the given instant.
         */
        fun setTime(millis: Long): Builder {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = millis
            // HOUR_OF_DAY runs 0..23, matching the 24 hour rows. At 14:07:09, the columns scroll
            // to positions 14, 7 and 9.
            hourView?.scrollToPosition(calendar[Calendar.HOUR_OF_DAY])
            minuteView?.scrollToPosition(calendar[Calendar.MINUTE])
            secondView?.scrollToPosition(calendar[Calendar.SECOND])
            return this
        }

        @SingleClick
        override fun onClick(view: View) {
            val id = view.id
            // Only the confirm and cancel ids act here; any other click is ignored.
            if (id == R.id.mCommonDialogConfirmACB) {
                dismiss()
                listener?.onSelected(
                    getDialog(),
                    hourLayoutManager.pickedPosition,
                    minuteLayoutManager.pickedPosition,
                    secondLayoutManager.pickedPosition
                )
            } else if (id == R.id.mCommonDialogCancelACB) {
                // Cancel dismisses the dialog and returns no time.
                dismiss()
                listener?.onCancel(getDialog())
            }
        }
    }

    interface TimeListener {
        /**
         * 选择完时间后回调: hour, minute, second.
         */
        fun onSelected(dialog: BaseDialog?, hour: Int, minute: Int, second: Int)

        /**
         * 点击取消时回调
         */
        fun onCancel(dialog: BaseDialog?) {}
    }
}
