/*
 * Builds a bottom-sheet weight picker with up to three scrolling columns (whole number, ":" part
 * and "." part) plus a gain/loss radio pair, all driven by the weight unit label in AppSettings.
 * The init block fills the column lists for the unit, attaches each adapter and
 * PickerLayoutManager, then scrolls to a default through resetDefaultScroll. Callers may then move
 * the columns with setWeight or the scrollInch methods and register a Listener. On confirm the
 * picked strings come back from each layout manager's picked position, and the gain flag is
 * written back to AppSettings.
 */
package com.dornenex.mvpbase.basedialog.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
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

class TargetWeightDialog {

    class Builder(context: Context) : DialogBuilder.CommonDialogBuilder<Builder>(context) {
        /**
         * The lazy lookups run once, on first access; in init that is after setContentView, so
         * each one searches the inflated dialog layout.
         */
        private val inchOneRecycler by lazy {
            findViewById<RecyclerView>(R.id.mInchOneRV)
        }
        private val inchTwoRecycler by lazy {
            findViewById<RecyclerView>(R.id.mInchTwoRV)
        }
        private val inchThreeRecycler by lazy {
            findViewById<RecyclerView>(R.id.mInchThreeRV)
        }
        // These three take JVM names of their own: getRadioGroup() and the buttons' getters below
        // are the public accessors.
        @get:JvmName("radioGroupLazy")
        private val radioGroup by lazy {
            findViewById<RadioGroup>(R.id.mRadioGroup)
        }
        @get:JvmName("weightGainButtonLazy")
        private val weightGainButton by lazy {
            findViewById<ShapeRadioButton>(R.id.mWeightGainRB)
        }
        @get:JvmName("weightLossButtonLazy")
        private val weightLossButton by lazy {
            findViewById<ShapeRadioButton>(R.id.mWeightLossRB)
        }

        /**
         * These adapters and layout managers are declared above init, so they already exist when
         * the init block fills and attaches them.
         */
        private val inchOneAdapter = PickerAdapter(context)
        private val inchTwoAdapter = PickerAdapter(context)
        private val inchThreeAdapter = PickerAdapter(context)

        private val inchOneLayoutManager = PickerLayoutManager.Builder(context).build()
        private val inchTwoLayoutManager = PickerLayoutManager.Builder(context).build()
        private val inchThreeLayoutManager = PickerLayoutManager.Builder(context).build()


        /**
         * Stays null until setListener is called; both callbacks use safe calls, so a dialog
         * without a listener just dismisses.
         */
        private var listener: Listener? = null

        init {
            setContentView(R.layout.dialog_target_weight_layout)
            // 80 is Gravity.BOTTOM: a sheet at the bottom.
            setGravity(80)


            weightGainButton?.text = AppSettings.instance.translate("ZENG_ZHONG")
            weightLossButton?.text = AppSettings.instance.translate("JIAN_ZHONG")

            // Only 0 checks the loss button; any other stored value checks gain.
            if (AppSettings.instance.isGain == 0) {
                weightGainButton?.isChecked = false
                weightLossButton?.isChecked = true
            } else {
                weightGainButton?.isChecked = true
                weightLossButton?.isChecked = false
            }

            val inchOnes = mutableListOf<String>()
            val listFraction = mutableListOf<String>()
            val listPoint = mutableListOf<String>()


            // Each unit sets the range of the first column, e.g. "kg" gives "30" to "220" (191
            // entries). An unlisted label leaves the column empty.
            when (AppSettings.instance.getWeightUnitLabel()) {
                "kg" ->{
                    for (i in 30 .. 220) {
                        inchOnes.add(i.toString())
                    }
                }
                "lb" ->{
                    for (i in 66 .. 485) {
                        inchOnes.add(i.toString())
                    }
                }
                "st" ->{
                    for (i in 4 .. 34) {
                        inchOnes.add(i.toString())
                    }
                }
                "斤" ->{
                    for (i in 60 .. 220) {
                        inchOnes.add(i.toString())
                    }
                }
                "st:lb" ->{
                    // Only "st:lb" shows the middle column here; other units never change its
                    // visibility.
                    inchTwoRecycler?.visibility = View.VISIBLE

                    for (i in 4 until 35) {
                        inchOnes.add(i.toString())
                    }
                }
            }






            // The third column always holds ".0" to ".9" and the middle one ":0" to ":13",
            // whatever the unit.
            for (i in 0 until 10) {
                listPoint.add(".$i")
            }

            for (i in 0 until 14) {
                listFraction.add(":$i")
            }

            // The title is the translated text followed by the unit in brackets, e.g. "...(kg)".
            setTitle(AppSettings.instance.translate("TI_ZHONG") + "(" +  AppSettings.instance.getWeightUnitLabel() + ")")


            inchOneAdapter.setData(inchOnes)
            inchTwoAdapter.setData(listFraction)
            inchThreeAdapter.setData(listPoint)

            inchOneRecycler?.layoutManager = inchOneLayoutManager
            inchTwoRecycler?.layoutManager = inchTwoLayoutManager
            inchThreeRecycler?.layoutManager = inchThreeLayoutManager

            inchOneRecycler?.adapter = inchOneAdapter
            inchTwoRecycler?.adapter = inchTwoAdapter
            inchThreeRecycler?.adapter = inchThreeAdapter

            // Runs last, after adapters hold data and have layout managers, since the scroll
            // methods look up positions in adapter data.
            resetDefaultScroll()


        }

        @SingleClick
        override fun onClick(view: View) {
            when (view.id) {
                R.id.mCommonDialogConfirmACB -> {
                    // The dialog is dismissed before the pickers are read; the picked values come
                    // from the layout managers, not the views.
                    dismiss()

                    // Stored as 1 or 0, the same encoding the init block reads from isGain.
                    val isGain = if (weightGainButton?.isChecked == true) 1 else 0
                    AppSettings.instance.setGain(isGain)
                    if (AppSettings.instance.getWeightUnitLabel() == "st:lb") {
                        // Each value is the adapter item at the layout manager's picked position,
                        // e.g. picking index 20 in the "kg" list gives "50".
                        listener?.onConfirm(
                            getDialog(),
                            inchOneAdapter.data[inchOneLayoutManager.getPickedPosition()]!!,
                            inchTwoAdapter.data[inchTwoLayoutManager.getPickedPosition()]!!,
                            inchThreeAdapter.data[inchThreeLayoutManager.getPickedPosition()]!!
                        )
                    }else {
                        // Units without the middle column pass an empty string as the second
                        // value.
                        listener?.onConfirm(
                            getDialog(),
                            inchOneAdapter.data[inchOneLayoutManager.getPickedPosition()]!!,
                            "",
                            inchThreeAdapter.data[inchThreeLayoutManager.getPickedPosition()]!!
                        )
                    }



                }

                R.id.mCommonDialogCancelACB -> {
                    dismiss()
                    listener?.onCancel(getDialog())
                }
            }
        }

        fun resetDefaultScroll() {
            // Any label not listed leaves every column where it is.
            when (AppSettings.instance.getWeightUnitLabel()) {
                "kg" ->{
                    scrollInchOne("50")
                    scrollInchThree(".5")
                }
                "lb" ->{
                    scrollInchOne("220")
                    scrollInchThree(".5")
                }
                "st" ->{
                    scrollInchOne("16")
                    scrollInchThree(".55")
                }
                "斤" ->{
                    scrollInchOne("100")
                    scrollInchThree(".5")
                }
                "st:lb" ->{
                    scrollInchOne("16")
                    scrollInchTwo(":5")
                    scrollInchThree(".5")
                }
            }

        }

        fun scrollInchOne(inchOne: String): Builder {
            // A value missing from the list gives -1 from indexOf, which falls back to the first
            // item.
            val indexOfFirst = inchOneAdapter.data.indexOf(inchOne)
            var indexFirst = indexOfFirst
            if (indexOfFirst == -1) {
                indexFirst = 0
            }
            inchOneRecycler?.scrollToPosition(indexFirst)
            return this
        }

        /**
         * Matches the whole item string, so the ":" prefix must be included, e.g. ":5".
         */
        fun scrollInchTwo(inchTwo: String): Builder {
            val indexOfFirst = inchTwoAdapter.data.indexOf(inchTwo)
            var indexFirst = indexOfFirst
            if (indexOfFirst == -1) {
                indexFirst = 0
            }
            inchTwoRecycler?.scrollToPosition(indexFirst)
            return this
        }

        /**
         * Matches the whole item string, so the "." prefix must be included, e.g. ".5".
         */
        fun scrollInchThree(inchTwo: String): Builder {
            val indexOfFirst = inchThreeAdapter.data.indexOf(inchTwo)
            var indexFirst = indexOfFirst
            if (indexOfFirst == -1) {
                indexFirst = 0
            }

            inchThreeRecycler?.scrollToPosition(indexFirst)
            return this
        }

        fun setListener(listener: Listener?): Builder {
            this.listener = listener
            return this
        }

        /**
         * Parses a weight string and scrolls the columns to it; input without enough parts leaves
         * the columns untouched and still returns this.
         */
        fun setWeight(weight: String): Builder {
            if (weight.contains(":")) {
                // ":" becomes "." so one split gives all three parts: "16:5.5" becomes "16.5.5",
                // then ["16","5","5"], then "16", ":5" and ".5".
                val replace = weight.replace(":", ".")
                val split = replace.split(".")

                if (split.isEmpty() || split.size < 3) return this

                scrollInchOne(split[0])
                scrollInchTwo(":" + split[1])
                scrollInchThree("." + split[2])
            } else {
                // "72.3" splits into ["72","3"] and scrolls to "72" and ".3"; "72" alone gives one
                // part and returns early.
                val split = weight.split(".")
                if (split.isEmpty() || split.size < 2) return this
                scrollInchOne(split[0])
                scrollInchThree("." + split[1])

            }

            return this
        }

        /**
         * Public accessors for the lazy views, so callers can change them after the builder is
         * made.
         */
        fun getRadioGroup() = radioGroup
        fun getWeightGainButton() = weightGainButton
        fun getWeightLossButton() = weightLossButton

    }


    /**
     * Shows one string per row in tv_picker_name; the Builder reads the picked value straight from
     * this adapter's data list.
     */
    class PickerAdapter(context: Context) : AppAdapter<String>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder()
        }

        inner class ViewHolder : AppAdapter<String>.AppViewHolder(R.layout.adapter_picker_inch_item) {

            private val pickerView: TextView? by lazy {
                findViewById(R.id.tv_picker_name)
            }

            override fun onBindView(position: Int) {
                pickerView?.text = getItem(position)
            }
        }
    }

    /**
     * onCancel has an empty default, so implementers need only onConfirm; both receive the dialog
     * from getDialog().
     */
    interface Listener {

        /**
         * 点击确定
         *
         */
        fun onConfirm(dialog: BaseDialog?, inchOne: String, inchTwo: String, inchThree: String)

        /**
         * 点击取消
         */
        fun onCancel(dialog: BaseDialog?) {}
    }


}
