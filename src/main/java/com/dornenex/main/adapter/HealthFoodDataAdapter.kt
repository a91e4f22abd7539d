/*
 * Shows a list of food detail items in two row layouts, picked per item: a calorie row with a line
 * chart and a nutrient row with a progress bar. getItemViewType returns each item's own viewType,
 * and onCreateViewHolder maps it to a holder class. Each holder's onBindView reads the item at its
 * position and fills views that are looked up lazily on first use. Safe calls skip any view the
 * inflated layout lacks.
 */
package com.dornenex.main.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.github.mikephil.charting.charts.LineChart
import com.dornenex.health.model.FoodDetailMoreItem
import com.dornenex.layout.widget.shape.view.ShapeImageView
import com.dornenex.layout.widget.view.CustomProgressBar
import com.dornenex.layout.widget.view.DrawableTextView
import com.dornenex.main.R
import com.dornenex.mvpbase.adapter.AppAdapter
import unnamed.AppSettings
import unnamed.UnitConverter
import unnamed.FoodChartHelper

class HealthFoodDataAdapter(context: Context) : AppAdapter<FoodDetailMoreItem>(context) {

    override fun getItemViewType(position: Int): Int {
       return getItem(position).viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        // Only 3 selects the nutrient row; 2 and every other value, unknown ones included, get the
        // calorie row.
        return when (viewType) {
            2 -> FoodDetailKcalItemViewHolder()
            3 -> FoodDetailNutritionItemViewHolder()
            else -> FoodDetailKcalItemViewHolder()
        }
    }

    inner class FoodDetailKcalItemViewHolder : AppViewHolder(R.layout.adapter_item_health_food_kcal) {

        private val mFoodDataNameIconSIV: ShapeImageView? by lazy { findViewById(R.id.mFoodDataNameIconSIV) }
        private val mFoodDataNameDTV: DrawableTextView? by lazy { findViewById(R.id.mFoodDataNameDTV) }
        private val mFoodDataTimeDTV: DrawableTextView? by lazy { findViewById(R.id.mFoodDataTimeDTV) }
        private val mCurrentKcalValueACTV: AppCompatTextView? by lazy { findViewById(R.id.mCurrentKcalValueACTV) }
        private val mDataUnitACTV: AppCompatTextView? by lazy { findViewById(R.id.mDataUnitACTV) }
        private val mTargetKcalTipsTV: TextView? by lazy { findViewById(R.id.mTargetKcalTipsTV) }

        private val mUploadKcalTargetIV: ImageView? by lazy { findViewById(R.id.mUploadKcalTargetIV) }
        /**
         * Unlike the other views this one is not private; the holder itself is passed to
         * FoodChartHelper below.
         */
        val mLineChart: LineChart? by lazy {findViewById(R.id.mLineChart)}

        override fun onBindView(position: Int) {
            val mData = getItem(position)
            mFoodDataNameIconSIV?.setImageResource(mData.iconId)
            mFoodDataNameDTV?.setText(mData.foodName)

            mFoodDataTimeDTV?.setText(mData.timeYYMMDD)
            val targetKcal = mData.recommendCalorie
            // The label joins a looked-up string, a space and the target with a fixed "kcal"
            // suffix, and is set even when the current calorie value is missing.
            mTargetKcalTipsTV?.setText("${AppSettings.StringResources.getString("MU_BIAO_YA_FEI")} ${targetKcal}kcal")

            // Zero or negative calories count as no data: the value shows "--" and the unit is
            // cleared.
            if (mData.calorie > 0) {
                mCurrentKcalValueACTV?.setText(mData.calorie.toString())
                mDataUnitACTV?.setText(mData.foodUnit)
            } else {
                mCurrentKcalValueACTV?.setText("--")
                mDataUnitACTV?.setText("")
            }
            // 设置折线图数据
            val lastSevenCalorieList = mData.lastSevenCalorieList.reversed()
            // The stored list is reversed before both chart calls, so the chart receives it in the
            // opposite order. The chart is initialised before its data, target and line colour are
            // set.
            FoodChartHelper.initLineChart(this, lastSevenCalorieList);
            FoodChartHelper.setLineChartData(this, lastSevenCalorieList, mData.recommendCalorie, "#F43F31");
        }

    }

    inner class FoodDetailNutritionItemViewHolder : AppViewHolder(R.layout.adapter_item_health_food_nutrition) {

        private val mFoodDataNameIconSIV: ShapeImageView? by lazy { findViewById(R.id.mFoodDataNameIconSIV) }
        private val mFoodDataNameDTV: DrawableTextView? by lazy { findViewById(R.id.mFoodDataNameDTV) }
        private val mFoodNutritionValueACTV: AppCompatTextView? by lazy { findViewById(R.id.mFoodNutritionValueACTV) }
        private val mDataUnitACTV: AppCompatTextView? by lazy { findViewById(R.id.mDataUnitACTV) }
        private val mCurrentValueProgressTV: TextView? by lazy { findViewById(R.id.mCurrentValueProgressTV) }
        private val mCurrentValuePB: CustomProgressBar? by lazy { findViewById(R.id.mCurrentValuePB) }


        override fun onBindView(position: Int) {
            val mData = getItem(position)
            // The bar colour is set before any progress value on every bind.
            mCurrentValuePB?.setProgressColor(mData.progressColorId)

            mFoodDataNameIconSIV?.setImageResource(mData.iconId)
            mFoodDataNameDTV?.setText(mData.foodName)

            var progress = 0;
            if (mData.foodCurrentValue > 0) {
                // Only the displayed number is rounded; the progress maths below uses the
                // unrounded value.
                mFoodNutritionValueACTV?.setText(UnitConverter
                    .roundToOneDecimal(mData.foodCurrentValue).toString())
                mDataUnitACTV?.setText(mData.foodUnit)
            } else {
                mFoodNutritionValueACTV?.setText("--")
                mDataUnitACTV?.setText("")
            }
            // Progress is the percentage of target reached, cut down to a whole number by toInt.
            // If the division yields below 1, the bar is set to 0 and the label shows "--".
            if (mData.foodCurrentValue < mData.targetValue && mData.targetValue > 0) {
                progress = (mData.foodCurrentValue / mData.targetValue * 100).toInt()
                mCurrentValuePB?.setProgress(progress);
                mCurrentValueProgressTV?.setText(if (progress > 0) "$progress%" else "--")
            } else {
                // This branch covers reaching or passing the target and any target of zero or
                // less. A zero target with no intake therefore still shows a full bar and "100%".
                mCurrentValuePB?.setProgress(100)
                mCurrentValueProgressTV?.setText("100%")
            }
        }
    }

}
