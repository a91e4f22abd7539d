package com.dornenex.health.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.health.ui.fragment.MeasureBodyDetailFragment
import com.dornenex.mvpbase.adapter.AppAdapter

/** One body-type band: its id (0-8, as the measurement's currentStandard gives it) and its name. */
data class BodyTypeIndexStandardAdapterVo(val id: Int, val name: String)

/**
 * The nine body types as a grid of names on the body-type detail; the band of the current result
 * ([MeasureBodyDetailFragment.mCurrentBodyType]) is highlighted.
 */
class BodyTypeIndexStandardAdapter(context: Context) : AppAdapter<BodyTypeIndexStandardAdapterVo>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return ViewHolder()
    }

    /**
     * Each row is a bare TextView created in code, with no layout file.
     */
    inner class ViewHolder : AppViewHolder(TextView(getContext())) {
        private val textView: TextView by lazy { getItemView() as TextView }

        init {
            // 96 is in pixels, not dp, so the row height varies with screen density.
            textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 96)
            textView.gravity = Gravity.CENTER
            textView.textSize = 12f
        }

        override fun onBindView(position: Int) {
            val item = getItem(position)
            // Read from a static field at bind time; after that field changes, the adapter must be
            // refreshed for the highlight to move.
            val current = item.id == MeasureBodyDetailFragment.mCurrentBodyType
            textView.text = item.name
            textView.setTextColor(if (current) Color.WHITE else Color.parseColor("#FF666666"))
            textView.setBackgroundColor(Color.parseColor(if (current) "#FF2BB673" else "#FFF0F0F0"))
        }
    }
}
