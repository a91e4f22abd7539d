/*
 * Builds a weight picker from up to three scrolling wheels: a whole-number wheel, a ":0" to ":13"
 * wheel used only for the "st:lb" unit, and a ".0" to ".9" decimal wheel. The unit label from
 * AppSettings sets the whole-number range, decides whether the middle wheel is shown, and picks
 * the default positions in scrollToDefaults. setWeight can then move the wheels to a saved value.
 * On confirm, each wheel's PickerLayoutManager gives its picked position, and the entries at those
 * positions are read from the adapters and passed to OnWeightSelectListener as strings.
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
import unnamed.AppSettings
import unnamed.DialogBuilder
import unnamed.SingleClick

/**
 * Serves only as a namespace for the builder, its adapter and its listener type.
 */
class WeightMoreDialog {

    class Builder(context: Context) : DialogBuilder.CommonDialogBuilder<Builder>(context) {
        private val inchOneLayoutManager: PickerLayoutManager
        private val inchOneView by lazy { findViewById<RecyclerView>(R.id.mInchOneRV) }
        private val inchOneAdapter: PickerAdapter
        private val inchTwoView by lazy { findViewById<RecyclerView>(R.id.mInchTwoRV) }
        private val inchTwoAdapter: PickerAdapter
        private val inchTwoLayoutManager: PickerLayoutManager
        private val inchThreeLayoutManager: PickerLayoutManager
        private val inchThreeView by lazy { findViewById<RecyclerView>(R.id.mInchThreeRV) }
        private val inchThreeAdapter: PickerAdapter

        /**
         * When this is null, confirm and cancel just dismiss the dialog.
         */
        private var listener2: OnWeightSelectListener? = null

        init {

            setContentView(R.layout.dialog_height_inch_layout)
            inchOneAdapter = PickerAdapter(context)
            inchTwoAdapter = PickerAdapter(context)
            inchThreeAdapter = PickerAdapter(context)
            setGravity(80)
            // The decimal wheel is shown for every unit; the middle wheel is made visible only in
            // the "st:lb" branch below.
            getInchThreeRecycler()?.visibility = View.VISIBLE

            val lbUnit: MutableList<String> = ArrayList()
            val stUnit: MutableList<String> = ArrayList()
            val numList: MutableList<String> = ArrayList()



            // Only the whole-number list depends on the unit, and the ranges are inclusive: "kg"
            // gives 30 to 220, which is 191 entries. For a label matched by no branch, the list
            // stays empty.
            when (AppSettings.getWeightUnitLabel()) {
                "斤" ->
                    for (i in 60..440) {
                        lbUnit.add(i.toString())
                    }

                "lb" -> {
                    for (i in 66..485) {
                        lbUnit.add(i.toString())
                    }
                }

                "st" -> for (i in 4..34) {
                    lbUnit.add(i.toString())
                }

                "kg" -> {
                    for (i in 30..220) {
                        lbUnit.add(i.toString())
                    }
                }
                "st:lb" -> {
                    // "st:lb" uses the same 4..34 range as "st" but also shows the middle wheel.
                    getInchTwoRecycler()?.visibility = View.VISIBLE
                    for (i in 4..34) {
                        lbUnit.add(i.toString())
                    }
                }
            }

            // Decimal entries keep their leading dot, so ".5" is what gets stored. That matches
            // the strings that scrollInchThree and setWeight look up.
            for (i in 0..9) {
                numList.add("." + i)
            }

            // The middle wheel holds 14 entries, ":0" to ":13", each with its colon prefix.
            for (i in 0..13) {
                stUnit.add(":$i")
            }

            setTitle(
                "${AppSettings.translate("TI_ZHONG")}(${AppSettings.getWeightUnitLabel()})"
            )
            inchOneAdapter.setData(lbUnit)
            inchTwoAdapter.setData(stUnit)
            inchThreeAdapter.setData(numList)
            // Each wheel gets its own manager, because onClick reads pickedPosition separately for
            // each wheel.
            inchOneLayoutManager = PickerLayoutManager.Builder(context).build()
            inchTwoLayoutManager = PickerLayoutManager.Builder(context).build()
            inchThreeLayoutManager = PickerLayoutManager.Builder(context).build()
            getInchOneRecycler()?.layoutManager = inchOneLayoutManager
            getInchTwoRecycler()?.layoutManager = inchTwoLayoutManager
            getInchThreeRecycler()?.layoutManager = inchThreeLayoutManager
            getInchOneRecycler()?.adapter = inchOneAdapter
            getInchTwoRecycler()?.adapter = inchTwoAdapter
            getInchThreeRecycler()?.adapter = inchThreeAdapter

            // The default scroll comes last, once every wheel has its adapter and layout manager.
            scrollToDefaults()
        }

        @SingleClick
        override fun onClick(view: View) {
            if (view.id == R.id.mCommonDialogConfirmACB) {
                dismiss()
                // Values are passed as raw wheel strings with their prefixes. With the kg wheels
                // at "50" and ".5", the listener receives "50", "" and ".5"; only "st:lb" passes
                // the middle wheel's entry, such as ":5".
                if (AppSettings.getWeightUnitLabel() == "st:lb") {
                    if (listener2 != null) {
                        listener2!!.onConfirm( getDialog(),
                            inchOneAdapter.data[inchOneLayoutManager.pickedPosition]!!,
                            inchTwoAdapter.data[inchTwoLayoutManager.pickedPosition]!!,
                            inchThreeAdapter.data[inchThreeLayoutManager.pickedPosition]!!
                        )
                    }
                } else {
                    if (listener2 != null) {
                        listener2!!.onConfirm( getDialog(),
                            inchOneAdapter.data[inchOneLayoutManager.pickedPosition]!!,
                            "",
                            inchThreeAdapter.data[inchThreeLayoutManager.pickedPosition]!!
                        )
                    }
                }
            } else if (view.id == R.id.mCommonDialogCancelACB) {
                // Cancel dismisses without reading any wheel.
                dismiss()
                if (listener2 != null) {
                    listener2!!.onCancel( getDialog())
                }
            }
        }

        fun getInchTwoRecycler(): RecyclerView? {
            return inchTwoView
        }

        fun getInchThreeRecycler(): RecyclerView? {
            return inchThreeView
        }

        fun getInchOneRecycler(): RecyclerView? {
            return inchOneView
        }

        /**
         * Sets each wheel to a preset entry for the current unit; an unmatched label leaves the
         * wheels unscrolled.
         */
        fun scrollToDefaults() {
            when (AppSettings.getWeightUnitLabel()) {
                "kg" -> {
                    scrollInchOne("50")
                    scrollInchThree(".5")
                }
                "lb" -> {
                    scrollInchOne("220")
                    scrollInchThree(".5")
                }
                "斤" -> {
                    scrollInchOne("100")

                    scrollInchThree(".5")
                }
                "st" -> {
                    scrollInchOne("16")

                    scrollInchThree(".5")
                }
                "st:lb" -> {
                    //lb 和 st
                    scrollInchOne("16")

                    scrollInchTwo(":5")

                    scrollInchThree(".5")

                }
            }
        }

        /**
         * Matches the exact string. A value not in the list, such as "500" on the kg wheel, falls
         * back to the first entry.
         */
        fun scrollInchOne(inchOne: String): Builder {
            var position = inchOneAdapter.data.indexOf(inchOne)
            if (position == -1) position = 0
            getInchOneRecycler()?.scrollToPosition(position)
            return this
        }

        /**
         * Uses the same fallback to position 0 as scrollInchOne, for the ":n" strings of the
         * middle wheel.
         */
        fun scrollInchTwo(inchTwo: String): Builder {
            var position = inchTwoAdapter.data.indexOf(inchTwo)
            if (position == -1) position = 0
            getInchTwoRecycler()?.scrollToPosition(position)
            return this
        }

        /**
         * Uses the same fallback to position 0, for the ".n" strings of the decimal wheel.
         */
        fun scrollInchThree(inchTwo: String): Builder {
            var position = inchThreeAdapter.data.indexOf(inchTwo)
            if (position == -1) position = 0
            getInchThreeRecycler()?.scrollToPosition(position)
            return this
        }

        fun setWeight(weight: String): Builder {
            // "st:lb" weights come as "16:5.5", the others as "50.5"
            if (weight.contains(":")) {
                // "16:5.5" becomes "16.5.5", then ["16", "5", "5"], which scrolls to "16", ":5"
                // and ".5". With fewer than three parts, nothing is scrolled.
                var dotList = weight.replace(":", ".").split(".")
                if (dotList.isNotEmpty() && dotList.size >= 3) {
                    scrollInchOne(dotList[0])
                    scrollInchTwo(":" + dotList[1])
                    scrollInchThree("." + dotList[2])
                }
            } else {
                // "50.5" splits into ["50", "5"], which scrolls to "50" and ".5". A weight with no
                // dot, such as "50", gives one part and leaves the wheels where they are.
                val p = weight.split(".")
                if (p.isNotEmpty() && p.size >= 2) {
                    scrollInchOne(p[0])
                    scrollInchThree("." + p[1])
                }
            }
            return this
        }

        fun setListener(listener2: OnWeightSelectListener?): Builder {
            this.listener2 = listener2
            return this
        }

    }


    /**
     * Binds each string entry into a single TextView row of the wheel.
     */
    class PickerAdapter internal constructor(context: Context) :
        AppAdapter<String>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder()
        }

        inner class ViewHolder internal constructor() : AppViewHolder(R.layout.adapter_picker_inch_item) {
            private val pickerView by lazy { findViewById<TextView>(R.id.tv_picker_name) }


            override fun onBindView(position: Int) {
                pickerView?.text = getItem(position)
            }
        }

    }

    /**
     * onCancel has an empty default, so implementers need only supply onConfirm.
     */
    interface OnWeightSelectListener {
        fun onConfirm(dialog: BaseDialog?, inchOne: String, inchTwo: String, inchThree: String)
        fun onCancel(dialog: BaseDialog?) {}
    }
}
