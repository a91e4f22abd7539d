/*
 * Shows food history records, one row per FoodDetailHistoryVo. Each row has a fixed title and two
 * captions, fetched from string resources by key. It also shows the record's date text, its
 * calorie intake and its recommended calorie target.
 */
package com.dornenex.device.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.mvpbase.api.FoodDetailHistoryVo
import com.dornenex.xin.device.R

import unnamed.AppSettings

class HistoryFoodReportAdapter @JvmOverloads constructor(context: Context) :
    AppAdapter<FoodDetailHistoryVo>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppAdapter<FoodDetailHistoryVo>.AppViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder() : AppViewHolder(R.layout.adapter_history_food_report_item) {

        /**
         * Each view is found lazily on a holder's first bind and cached for later binds. If an id
         * is missing, the field stays null and the writes through ?. are skipped.
         */
        private val mAdapterFoodReportTitleTV: TextView? by lazy { findViewById(R.id.mAdapterFoodReportTitleTV) }
        private val mAdapterFoodReportTimeTV: TextView? by lazy { findViewById(R.id.mAdapterFoodReportTimeTV) }
        private val mAdapterFoodReportCurrentKcalTV: TextView? by lazy { findViewById(R.id.mAdapterFoodReportCurrentKcalTV) }
        private val mAdapterFoodReportCurrentKcalTitleTV: TextView? by lazy { findViewById(R.id.mAdapterFoodReportCurrentKcalTitleTV) }
        private val mAdapterFoodReportTargetKcalTV: TextView? by lazy { findViewById(R.id.mAdapterFoodReportTargetKcalTV) }
        private val mAdapterFoodReportTargetKcalTitleTV: TextView? by lazy { findViewById(R.id.mAdapterFoodReportTargetKcalTitleTV) }

        override fun onBindView(position: Int) {
            var item = getItem(position)
            mAdapterFoodReportTitleTV?.text = AppSettings.StringResources.getString("YIN_SHI_JI_LU")
            // The date text is shown as stored, with no reformatting here.
            mAdapterFoodReportTimeTV?.text = item.yyyyMMddTime
            // Both calorie values are shown through toString, with no unit or rounding, so their
            // format follows the field types.
            mAdapterFoodReportCurrentKcalTV?.text = item.calorie.toString()
            mAdapterFoodReportCurrentKcalTitleTV?.text =
                AppSettings.StringResources.getString("DANG_QIAN_SHE_RU")
            mAdapterFoodReportTargetKcalTV?.text = item.recommendCalorie.toString()
            mAdapterFoodReportTargetKcalTitleTV?.text =
                AppSettings.StringResources.getString("MU_BIAO_SHE_RU")
        }
    }
}
