/*
 * Shows a bottom-aligned dialog with one wheel-style picker listing heights from "30" to "220" as
 * strings. The builder fills a PickerAdapter, attaches it with a PickerLayoutManager, and
 * preselects "168". setHeight selects a value by scrolling to its index. On confirm the dialog is
 * dismissed and the string at the picked position is passed to the HeightListener.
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

class HeightCmDialog {
    class HeightCmBuilder constructor(context: Context) :
            DialogBuilder.CommonDialogBuilder<HeightCmBuilder>(
                    context
            ) {
        private val heightView: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.mHeightCmRV) }
        private lateinit var heightAdapter: PickerAdapter
        lateinit var heightLayoutManager: PickerLayoutManager
        /**
         * While null, the confirm and cancel buttons only dismiss the dialog.
         */
        private var listener: HeightListener? = null

        init {
            // Must come first, because the lazy heightView lookup resolves against this layout.
            setContentView(R.layout.dialog_height_cm_layout)
            setTitle(context.getString(R.string.base_height_cm))
            heightAdapter = PickerAdapter(context)
            setGravity(Gravity.BOTTOM)

            // Fills "30" through "220", which is 191 entries; "168" lands at index 138.
            val data: MutableList<String> = ArrayList()
            var j = 30
            while (j < 221) {
                data.add(j.toString() + "")
                j++
            }
            heightAdapter.setData(data)
            heightLayoutManager = PickerLayoutManager.Builder(context).build()

            heightView?.layoutManager = heightLayoutManager
            heightView?.adapter = heightAdapter

            // Runs after the adapter is attached, so the index lookup in setHeight sees the full
            // list.
            setDefaultHeight()
        }

        fun setDefaultHeight() {
            this.setHeight("168")
        }

        @SingleClick
        override fun onClick(view: View) {
            val id = view.id
            if (id == R.id.mCommonDialogConfirmACB) {
                // Dismisses first and then reports the value at the position the layout manager
                // marks as picked.
                dismiss()
                listener?.onConfirm(
                        getDialog(),
                        heightAdapter.data.get(heightLayoutManager.pickedPosition)!!
                )
            } else if (id == R.id.mCommonDialogCancelACB) {
                dismiss()
                listener?.onCancel(getDialog())
            }
        }

        fun setHeightListener(listener: HeightListener?): HeightCmBuilder {
            this.listener = listener
            return this
        }

        /**
         * A height that is not in the list scrolls to index 0, which is "30".
         */
        fun setHeight(height: String): HeightCmBuilder {
            var positon = heightAdapter.data.indexOf(height)
            if (positon == -1) positon = 0
            heightView?.scrollToPosition(positon)
            return this
        }

    }

    class PickerAdapter(context: Context) : AppAdapter<String>(context) {
        override fun onCreateViewHolder(
                parent: ViewGroup, viewType: Int
        ): ViewHolder {
            return ViewHolder()
        }

        /**
         * 自定义ViewHolder
         */
        inner class ViewHolder() :
                AppViewHolder(R.layout.adapter_picker_item) {
            private val pickerView: TextView? by lazy { findViewById<TextView>(R.id.tv_picker_name) }
            override fun onBindView(position: Int) {
                pickerView?.setText(getItem(position))
            }
        }
    }

    /**
     * onCancel has an empty default body, so only onConfirm has to be implemented.
     */
    interface HeightListener {
        /**
         * 点击确定时回调
         */
        fun onConfirm(
                dialog: BaseDialog?,
                height: String
        )

        /**
         * 点击取消时回调
         */
        fun onCancel(dialog: BaseDialog?) {
        }
    }
}
