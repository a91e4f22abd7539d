/*
 * Shows FoodDetailMoreItem rows, each with a value, unit, name, a progress bar toward a target and
 * a divider line. onCreateViewHolder gives every row the same holder type. That holder finds its
 * views lazily, once per holder, and onBindView refills them from getItem(position) each time a
 * row is bound.
 */
package com.dornenex.main.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dornenex.health.model.FoodDetailMoreItem
import com.dornenex.layout.widget.view.CustomProgressBar
import com.dornenex.main.R
import com.dornenex.mvpbase.adapter.AppAdapter

class FoodDetailMoreAdapter @JvmOverloads constructor(context: Context) :
    AppAdapter<FoodDetailMoreItem>(context) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AppViewHolder {
        return FoodDetailMoreItemViewHolder()
    }

    inner class FoodDetailMoreItemViewHolder :
        AppViewHolder(R.layout.adapter_item_food_detail_more) {

        /**
         * Each lookup runs on its first access inside onBindView, and the holder reuses the result
         * for later binds.
         */
        private val mCurrentValueTV by lazy { findViewById<TextView?>(R.id.mCurrentValueTV) }
        private val mCurrentValueUnitTV by lazy { findViewById<TextView?>(R.id.mCurrentValueUnitTV) }
        private val mCurrentValueNameTV by lazy { findViewById<TextView?>(R.id.mCurrentValueNameTV) }
        private val mCurrentValuePB by lazy { findViewById<CustomProgressBar?>(R.id.mCurrentValuePB) }

        // 分割线
        private val mLineView by lazy { findViewById<View?>(R.id.mLineView) }
        override fun onBindView(position: Int) {
            val item = getItem(position)

            mCurrentValuePB?.progressColor = item.progressColorId

            // With a report, a value of zero or less shows "0"; without one it shows "--", so
            // missing data reads differently from a real zero.
            if (item.hasReport) {
                mCurrentValueTV?.text = if (item.foodCurrentValue > 0) "${item.foodCurrentValue}" else "0"
            } else {
                mCurrentValueTV?.text = if (item.foodCurrentValue > 0) "${item.foodCurrentValue}" else "--"
            }

            mCurrentValueUnitTV?.text = item.foodUnit
            mCurrentValueNameTV?.text = item.foodName

            // The division only runs for a positive target that is not yet reached. A reached or
            // passed target, or a target of zero or less, fills the bar to 100.
            if (item.foodCurrentValue < item.targetValue && item.targetValue > 0) {
                mCurrentValuePB?.progress = (item.foodCurrentValue / item.targetValue * 100).toInt()
            } else {
                mCurrentValuePB?.progress = 100
            }

            // Only the last row, at position count - 1, hides its divider.
            if (position >= count - 1) {
                mLineView?.visibility = View.GONE
            } else {
                mLineView?.visibility = View.VISIBLE
            }
        }
    }
}
