/*
 * Shows a list of titles as tabs and keeps one selected position, which each row reads when it
 * binds. The adapter registers itself as its own item-click listener. A click on another tab asks
 * the OnTabListener first, and only when it does not refuse does the selection move and every row
 * redraw.
 */
package com.dornenex.health.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.health.R
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.mvpbase.adapter.BaseAdapter

/**
 * A row of tab titles; the selected one is underlined and shown in its selected state.
 */
class TabAdapter(context: Context) : AppAdapter<String>(context), BaseAdapter.OnItemClickListener {

    /**
     * Starts at 0, so the first tab is selected until this is set otherwise.
     */
    private var selectedPosition = 0
    private var listener: OnTabListener? = null

    init {
        // Clicks on rows come back to onItemClick below.
        setOnItemClickListener(this)
    }

    fun getSelectedPosition(): Int = selectedPosition

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Rebinds every row so that both the old and the new tab update their look.
        notifyDataSetChanged()
    }

    fun setOnTabListener(listener: OnTabListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder = ViewHolder()

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // A tap on the tab that is already selected is ignored and never reaches the listener.
        if (selectedPosition == position) return
        // the listener may refuse the tab; then the selection stays where it was
        if (listener?.onTabSelected(recyclerView, position) != false) {
            setSelectedPosition(position)
        }
    }

    private inner class ViewHolder : AppViewHolder(R.layout.adapter_body_details_tab_title_design_layout) {
        private val nameView: TextView? = findViewById(R.id.mTabNameDesignSTV)
        private val lineView: View? = findViewById(R.id.mTabLineDesignSIV)

        override fun onBindView(position: Int) {
            nameView?.text = getItem(position)
            nameView?.isSelected = selectedPosition == position
            // INVISIBLE keeps the underline's space, so selecting a tab does not shift its layout.
            lineView?.visibility = if (selectedPosition == position) View.VISIBLE else View.INVISIBLE
        }
    }

    interface OnTabListener {
        /** Returns whether the tab at [position] was taken. */
        fun onTabSelected(recyclerView: RecyclerView?, position: Int): Boolean
    }
}
