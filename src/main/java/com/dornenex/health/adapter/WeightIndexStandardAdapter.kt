package com.dornenex.health.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.dornenex.health.R
import com.dornenex.health.model.BodyFatIndexStandardVo
import com.dornenex.mvpbase.adapter.AppAdapter
import unnamed.AppSettings

/**
 * The grades of an index (low, standard, high, ...) as a row of coloured bars with their names,
 * under the value on the result and detail screens.
 */
class WeightIndexStandardAdapter(context: Context) : AppAdapter<BodyFatIndexStandardVo>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppViewHolder(R.layout.adapter_health_weight_standard_index_layout) {
        private val mIndexColorSIV: View? by lazy { findViewById(R.id.mIndexColorSIV) }
        private val mIndexNameACTV: AppCompatTextView? by lazy { findViewById(R.id.mIndexNameACTV) }

        override fun onBindView(position: Int) {
            val item = getItem(position)
            // indexName is looked up through AppSettings, not shown as it stands.
            mIndexNameACTV?.text = AppSettings.getString(item.indexName)
            // a colour string wins over a colour resource
            val color = if (item.indexColorStr.startsWith("#")) {
                // The string must be a full #RRGGBB or #AARRGGBB; parseColor throws on any other
                // text starting with '#'.
                Color.parseColor(item.indexColorStr)
            } else if (item.indexColorId != 0) {
                // A resource id of 0 means none is set; grey is the last resort.
                ContextCompat.getColor(getContext(), item.indexColorId)
            } else {
                Color.GRAY
            }
            mIndexColorSIV?.setBackgroundColor(color)
        }
    }
}
