/*
 * Builds a two-column height picker whose first column offers 1..8 and whose second offers 0..11,
 * each a RecyclerView with its own adapter and PickerLayoutManager. The adapters add the ' and "
 * marks only when drawing, so the data and the reported values stay bare digits. setInchString can
 * preset both columns from text such as 5'7"inch. Otherwise init leaves them on 5 and 5. Confirm
 * dismisses and hands the two picked strings to HeightInchListener, and cancel dismisses and calls
 * onCancel.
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
 * 身高英寸弹窗
 */
class HeightInchDialog {
    class Builder(context: Context) : DialogBuilder.CommonDialogBuilder<Builder>(context) {
        /**
         * Resolved lazily on first access, which in init comes after setContentView for
         * dialog_height_inch_layout.
         */
        val inchOneRecycler: RecyclerView? by lazy { findViewById(R.id.mInchOneRV) }
        val inchTwoRecycler: RecyclerView? by lazy { findViewById(R.id.mInchTwoRV) }
        val inchOneAdapter: PickerAdapter
        val inchTwoAdapter: PickerTwoAdapter
        private var listener: HeightInchListener? = null
        val inchOneLayoutManager: PickerLayoutManager
        val inchTwoLayoutManager: PickerLayoutManager

        init {
            setContentView(R.layout.dialog_height_inch_layout)
            // Reuses the same title string resource as HeightDialog.
            setTitle(context.getString(R.string.base_height_cm))
            inchOneAdapter = PickerAdapter(context)
            inchTwoAdapter = PickerTwoAdapter(context)

            setAnimStyle(80)
            val inchOneList = ArrayList<String>()
            val inchTwoList = ArrayList<String>()
            // First column is 1..8, so value n sits at index n - 1.
            for (i in 1..8) {
                inchOneList.add(i.toString())
            }
            // Second column is 0..11, twelve entries, so each value's index equals its number.
            for (i in 0..11) {
                inchTwoList.add(i.toString())
            }
            inchOneAdapter.data = inchOneList
            inchTwoAdapter.data = inchTwoList
            inchOneLayoutManager = PickerLayoutManager.Builder(context).build()
            inchTwoLayoutManager = PickerLayoutManager.Builder(context).build()
            inchOneRecycler?.layoutManager = inchOneLayoutManager
            inchTwoRecycler?.layoutManager = inchTwoLayoutManager

            inchOneRecycler?.adapter = inchOneAdapter
            inchTwoRecycler?.adapter = inchTwoAdapter

            // Default positions: "5" is index 4 in the first column and index 5 in the second.
            showInchTwoColumn()
        }

        fun showInchTwoColumn() {
            inchTwoRecycler?.visibility = View.VISIBLE
            scrollToInchOne("5")
            scrollToInchTwo("5")
        }

        fun setInchString(inchString: String): Builder {
            // Everything from "inch" on is dropped. Example: 5'7"inch splits into [5'7", ""], then
            // on ' into [5, 7"], and with the quote removed the columns scroll to 5 and 7.
            val inchArrays = inchString.split("inch")
            if (inchArrays.isNotEmpty()) {
                val firstInchStr = inchArrays[0].split("'")
                // Text without a ' gives a single part and leaves both columns where they are. A
                // value not in its list falls back to index 0 through the scroll methods.
                if (firstInchStr.isNotEmpty() && firstInchStr.size >= 2) {
                    scrollToInchOne(firstInchStr[0])
                    scrollToInchTwo(firstInchStr[1].replace("\"", ""))
                }
            }
            return this
        }

        fun setListener(listener: HeightInchListener?): Builder {
            this.listener = listener
            return this
        }

        fun scrollToInchOne(inchOne: String): Builder {
            // Matches against bare digits, so the ' mark must not be passed in. A miss scrolls to
            // the first entry, "1".
            var index = inchOneAdapter.data.indexOf(inchOne)
            if (index == -1) {
                index = 0
            }
            inchOneRecycler?.scrollToPosition(index)
            return this
        }

        fun scrollToInchTwo(inchTwo: String): Builder {
            // A miss falls back to index 0, which holds the value 0 here.
            var index = inchTwoAdapter.data.indexOf(inchTwo)
            if (index == -1) {
                index = 0
            }
            inchTwoRecycler?.scrollToPosition(index)
            return this
        }


        @SingleClick
        override fun onClick(view: View) {
            when (view.id) {
                R.id.mCommonDialogConfirmACB -> {
                    dismiss()
                    // Dismisses first, then reports the bare digits picked in each column, e.g.
                    // ("5", "7") for a displayed 5' 7".
                    listener?.onConfirm(this.dialog, inchOneAdapter.data[inchOneLayoutManager.pickedPosition]!!, inchTwoAdapter.data[inchTwoLayoutManager.pickedPosition]!!)
                }
                R.id.mCommonDialogCancelACB -> {
                    // Cancel dismisses and then calls onCancel, which does nothing unless
                    // overridden.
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

        inner class ViewHolder : AppViewHolder(R.layout.adapter_picker_inch_item) {
            private val pickerView: TextView? by lazy {
                findViewById(R.id.tv_picker_name)
            }

            override fun onBindView(position: Int) {
                if (pickerView != null) {
                    // Appends ' to the shown text only. The adapter data keeps the bare number.
                    pickerView!!.text = getItem(position) + "'"
                }
            }
        }

    }

    /**
     *    desc   : 选择器 适配器
     */
    class PickerTwoAdapter(context: Context) : AppAdapter<String?>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder()
        }

        inner class ViewHolder : AppViewHolder(R.layout.adapter_picker_inch__two_item) {
            private val pickerView: TextView? by lazy {
                findViewById(R.id.tv_picker_name_two)
            }

            override fun onBindView(position: Int) {
                if (pickerView != null) {
                    // Appends the " mark for display only, leaving the data as bare digits.
                    pickerView!!.text = getItem(position) + "\""
                }
            }
        }

    }

    /**
     * 身高填写弹窗监听器
     */
    interface HeightInchListener {
        /**
         * 当点击了确定按钮
         */
        fun onConfirm(dialog: BaseDialog?, inchOne: String, inchTwo: String)

        /**
         * 当点击了取消按钮
         */
        fun onCancel(dialog: BaseDialog?) {}

    }

}
