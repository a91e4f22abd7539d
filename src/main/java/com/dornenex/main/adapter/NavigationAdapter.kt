package com.dornenex.main.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.main.R
import com.dornenex.mvpbase.adapter.AppAdapter

/**
 * The home screen's bottom navigation: one cell per tab, an icon over a title, with the selected
 * tab shown in the drawables' selected state.
 */
class NavigationAdapter(context: Context) : AppAdapter<NavigationAdapter.MenuItem>(context),
    com.dornenex.mvpbase.adapter.BaseAdapter.OnItemClickListener {

    /**
     * The first tab starts selected. The value is not checked against the item count.
     */
    private var selectedPosition = 0
    private var listener: OnNavigationListener? = null

    init {
        // The adapter handles its own item clicks. Setting another item click listener on it
        // replaces this one and stops tab switching.
        setOnItemClickListener(this)
    }

    fun getSelectedPosition(): Int = selectedPosition

    /**
     * Redraws every row so both the old and the new tab update. The listener is not told.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun setOnNavigationListener(listener: OnNavigationListener?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder = ViewHolder()

    /**
     * The column count comes from the item count at the time of attaching, at least 1 because
     * GridLayoutManager rejects 0. Items set later do not change it. The super call sets no layout
     * manager here, since it only adds one when none is set.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // the tabs share the width of the bar evenly
        recyclerView.layoutManager = GridLayoutManager(getContext(), getCount().coerceAtLeast(1))
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: android.view.View?, position: Int) {
        // Tapping the selected tab again neither calls the listener nor redraws.
        if (selectedPosition == position) return
        // the listener may refuse the tab; then the selection stays where it was
        if (listener?.onNavigationItemSelected(position) != false) {
            // With no listener the null result is not false, so the selection always moves.
            setSelectedPosition(position)
        }
    }

    private inner class ViewHolder : AppViewHolder(R.layout.home_navigation_item) {
        private val iconView: ImageView? = findViewById(R.id.iv_home_navigation_icon)
        private val titleView: TextView? = findViewById(R.id.tv_home_navigation_title)

        override fun onBindView(position: Int) {
            val item = getItem(position)
            iconView?.setImageDrawable(item.getDrawable())
            titleView?.text = item.getText()
            // The selected state drives the selector drawables of both the icon and the title.
            iconView?.isSelected = selectedPosition == position
            titleView?.isSelected = selectedPosition == position
        }
    }

    class MenuItem(private var text: String?, private var drawable: Drawable?) {
        fun getText(): String? = text
        fun setText(text: String?) {
            this.text = text
        }

        fun getDrawable(): Drawable? = drawable
        fun setDrawable(drawable: Drawable?) {
            this.drawable = drawable
        }
    }

    interface OnNavigationListener {
        /** Returns whether the tab at [position] was taken. */
        fun onNavigationItemSelected(position: Int): Boolean
    }
}
