/*
 * Shows history measurement entries, each a value, a unit and an index name, as rows built from
 * one layout. Each ViewHolder finds its views lazily on first use, then onBindView fills them from
 * the item at that position.
 */
package com.dornenex.health.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dornenex.health.R
import com.dornenex.mvpbase.adapter.AppAdapter

class HistoryMeasureDataItemShowAdapter(context: Context): AppAdapter<HistoryMeasureDataItemShowVo>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder: AppViewHolder(R.layout.adapter_history_item_adapter_list_layout) {
        private val mCurrentValueTV: TextView? by lazy {
            findViewById(R.id.mCurrentValueTV)
        }
        private val mCurrentValueUnitTV: TextView? by lazy {
            findViewById(R.id.mCurrentValueUnitTV)
        }
        private val mCurrentValueNameTV: TextView? by lazy {
            findViewById(R.id.mCurrentValueNameTV)
        }
        private val mLineView: View? by lazy {
            findViewById(R.id.mLineView)
        }
        override fun onBindView(position: Int) {
            // The divider is hidden on the last row only: with 3 items, position 2 hides it. The
            // VISIBLE branch matters because holders are reused, so a row that was once last would
            // otherwise keep its divider hidden.
            if (position >= getCount() - 1) {
                mLineView?.visibility = View.GONE
            } else {
                mLineView?.visibility = View.VISIBLE
            }
            val historyItem = getItem(position)
            mCurrentValueTV?.text = historyItem.currentValue.toString()
            mCurrentValueUnitTV?.text = historyItem.unitName
            mCurrentValueNameTV?.text = historyItem.bodyIndexName
        }

    }
}
