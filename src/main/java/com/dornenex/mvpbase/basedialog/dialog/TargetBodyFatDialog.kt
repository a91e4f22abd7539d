/*
 * Lets the user pick a target body-fat value on two scrolling pickers, a whole part from 5 to 75
 * and a tenths part from .0 to .9, and choose gain or loss. The Builder's init loads the layout,
 * sets the radio buttons from AppSettings.targetBodyFatStatus, fills both PickerAdapters, attaches
 * PickerLayoutManagers and scrolls to 15 and .0. setWeight can then move both pickers to a given
 * value. On confirm the Builder saves the radio choice back to the same setting and hands the two
 * picked strings to the OnListener; on cancel it only dismisses and notifies.
 */
package com.dornenex.mvpbase.basedialog.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.layout.widget.shape.view.ShapeRadioButton
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.toolsutils.PickerLayoutManager
import unnamed.AppSettings
import unnamed.DialogBuilder
import unnamed.SingleClick

/**
 * 功能描述: 目标体脂
 * */
class TargetBodyFatDialog {

    /**
     * onConfirm gets the two picked parts as separate strings, for example "15" and ".3", not a
     * parsed number; onCancel has an empty default body, so implementing it is optional.
     */
    interface OnListener {

        /**
         * 选择完毕
         */
        fun onConfirm(dialog: BaseDialog?,inchOne:String,inchThree:String)

        /**
         * 取消选择
         */
        fun onCancel(dialog: BaseDialog?) {}
    }


    //获取目标减脂 int status:0:减脂,1:增肌
    class Builder(context: Context) : DialogBuilder.CommonDialogBuilder<Builder>(context) {

        private var listener: OnListener? = null
        private val inchOneRecycler: RecyclerView? by lazy { findViewById(R.id.mInchOneRV) }
        private val inchThreeRecycler: RecyclerView? by lazy { findViewById(R.id.mInchThreeRV) }
        /**
         * Assigned once in init, so they are set before any select or click method can use them.
         */
        private val inchOneAdapter: PickerAdapter
        private val inchThreeAdapter: PickerAdapter
        private val inchOneLayoutManager: PickerLayoutManager
        private val inchThreeLayoutManager: PickerLayoutManager

        private val gainRadio: ShapeRadioButton? by lazy { findViewById(R.id.mFatAddRB) }
        private val lossRadio: ShapeRadioButton? by lazy { findViewById(R.id.mFatLossRB) }

        init {

            setContentView(R.layout.dialog_body_fat_target_layout)
            inchOneAdapter = PickerAdapter(context)
            inchThreeAdapter = PickerAdapter(context)
            setGravity(80)


            // Status 0 checks the loss button; any other stored value checks the gain button,
            // which matches the 1 or 0 that onClick writes back.
            val status = AppSettings.targetBodyFatStatus
            if (status == 0) {
                gainRadio?.isChecked = false
                lossRadio?.isChecked = true
            } else {
                gainRadio?.isChecked = true
                lossRadio?.isChecked = false
            }

            val inchOneDataList: MutableList<String> = ArrayList()
            val inchThreeDataList: MutableList<String> = ArrayList()

            // 5~75 范围
            for (i in 5 until 76) {
                // The range 5 until 76 excludes 76, giving 71 entries "5" to "75"; the entry for
                // value i sits at index i - 5, so "15" is index 10.
                inchOneDataList.add("$i")
            }
            // Entries keep their leading dot (".0" to ".9"), which is why setWeight adds the dot
            // back before searching.
            for (i in 0 until 10) {
                inchThreeDataList.add(".$i")
            }

            setTitle(AppSettings.translate("MU_BIAO_YA_FEI").toString())
            gainRadio?.text = AppSettings.translate("fat_gain")
            lossRadio?.text = AppSettings.translate("fat_loss")

            // 设置数据
            inchOneAdapter.data = inchOneDataList
            inchThreeAdapter.data = inchThreeDataList

            inchOneLayoutManager = (PickerLayoutManager.Builder(context).build())

            inchThreeLayoutManager = (PickerLayoutManager.Builder(context).build())

            // 设置布局管理器
            inchOneRecycler?.setLayoutManager(inchOneLayoutManager)
            inchThreeRecycler?.setLayoutManager(inchThreeLayoutManager)

            // 设置适配器
            inchOneRecycler?.setAdapter(inchOneAdapter)
            inchThreeRecycler?.setAdapter(inchThreeAdapter)



            // Runs after both adapters and layout managers are attached, so the scroll targets
            // existing positions.
            selectDefaults()

        }

        private fun selectDefaults() {
            selectInchOne("15")
            selectInchThree(".0")
        }

        private fun selectInchOne( inchOne: String):Builder {

            // indexOf gives -1 for a value not in the list, such as "80", and the picker then
            // falls back to index 0, the entry "5".
            var index = inchOneAdapter.data?.indexOf(inchOne)
            if (index == -1) {
                index = 0
            }
            inchOneRecycler?.scrollToPosition(index!!)

            return this
        }

        private fun selectInchThree( inchTwo: String):Builder {

            var index = inchThreeAdapter.data?.indexOf(inchTwo)
            if (index == -1) {
                index = 0
            }
            inchThreeRecycler?.scrollToPosition(index!!)

            return this
        }


        fun setListener(listener: OnListener?): Builder {
            this.listener = listener
            return this
        }

        /**
         * "22.4" splits into "22" and "4", selecting "22" and ".4"; "22" has no dot and leaves the
         * pickers unchanged; "22.45" selects "22" but ".45" is not found, so the tenths picker
         * goes to ".0".
         */
        fun setWeight(weight:String):Builder{
            val tempa = weight.split(".")
            if (tempa?.isEmpty()==true|| tempa.size < 2){
                return this
            }
            selectInchOne(tempa[0])
            selectInchThree("."+tempa[1])
            return this
        }


        @SingleClick
        override fun onClick(view: View) {
            when (view.id) {
                R.id.mCommonDialogConfirmACB -> {
                    dismiss()
                    // The radio state is saved only on confirm, so cancelling leaves the stored
                    // status as it was.
                    if (gainRadio?.isChecked == true){
                        AppSettings.targetBodyFatStatus = 1
                    }else{
                        AppSettings.targetBodyFatStatus = 0
                    }
                    listener?.let {
                        // Values come from getPickedPosition at click time, so they reflect
                        // wherever the user left each wheel, not the last selectInch call.
                        it.onConfirm(
                            getDialog(),inchOneAdapter.data!![inchOneLayoutManager.getPickedPosition()],
                            inchThreeAdapter.data!![inchThreeLayoutManager.getPickedPosition()]
                        )
                    }
                }
                R.id.mCommonDialogCancelACB -> {
                    dismiss()
                    listener?.let {
                        it.onCancel(
                            getDialog()
                        )
                    }
                }
            }
        }

    }

    class PickerAdapter(context: Context) : AppAdapter<String>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder()
        }

        /**
         * Each row shows one string from the adapter data in tv_picker_name.
         */
        inner class ViewHolder : AppViewHolder(R.layout.adapter_picker_inch_item) {
            private val pickerView: TextView? by lazy { findViewById(R.id.tv_picker_name) }
            override fun onBindView(position: Int) {
                pickerView?.text = getItem(position)
            }
        }
    }


}
