/*
 * Remembers the RecyclerView it is attached to, from onAttachedToRecyclerView until
 * onDetachedFromRecyclerView, and the listener interfaces report that view; it is null otherwise.
 * The three kinds of click listener are stored here and read by subclasses such as AppAdapter when
 * they bind and handle clicks. The resource helpers all resolve through the context given to the
 * constructor.
 */
package com.dornenex.mvpbase.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter with item, long and child click listeners that report the RecyclerView,
 * the clicked view and the adapter position.
 */
abstract class BaseAdapter<VH : RecyclerView.ViewHolder>(private val context: Context) : RecyclerView.Adapter<VH>() {

    interface OnItemClickListener {
        fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(recyclerView: RecyclerView?, itemView: View?, position: Int): Boolean
    }

    interface OnChildClickListener {
        fun onChildClick(recyclerView: RecyclerView?, childView: View?, position: Int)
    }

    /**
     * Holds a single list: attaching to a second RecyclerView replaces it, and detaching from any
     * clears it.
     */
    private var recyclerView: RecyclerView? = null
    var itemClickListener: OnItemClickListener? = null
        private set
    var itemLongClickListener: OnItemLongClickListener? = null
        private set
    /**
     * Keyed by view id, so a second registration for the same id replaces the first.
     */
    val childClickListeners = SparseArray<OnChildClickListener>()

    fun getContext(): Context = context

    fun getResources(): Resources = context.resources

    fun getString(@StringRes id: Int): String = context.getString(id)

    fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    fun getRecyclerView(): RecyclerView? = recyclerView

    /**
     * Subclasses that set their own layout manager, as NavigationAdapter does, call this first and
     * then replace it.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        // A list given no layout manager (in its layout or in code) is a vertical one.
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(context)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        itemLongClickListener = listener
    }

    fun setOnChildClickListener(@IdRes id: Int, listener: OnChildClickListener?) {
        // Registration only stores the listener; rows already bound wire the child click the next
        // time they are bound.
        childClickListeners.put(id, listener)
    }
}
