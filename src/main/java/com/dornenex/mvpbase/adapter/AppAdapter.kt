package com.dornenex.mvpbase.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter over a list of items; each row is an [AppViewHolder] that binds the item at its position.
 */
abstract class AppAdapter<T>(context: Context) : BaseAdapter<AppAdapter<T>.AppViewHolder>(context) {

    private var data: MutableList<T> = ArrayList()

    override fun getItemCount(): Int = getCount()

    fun getCount(): Int = data.size

    fun getData(): MutableList<T> = data

    fun setData(list: List<T>?) {
        data = list?.toMutableList() ?: ArrayList()
        notifyDataSetChanged()
    }

    fun addData(list: List<T>?) {
        if (list.isNullOrEmpty()) return
        val start = data.size
        data.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun clearData() {
        data.clear()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T = data[position]

    fun setItem(position: Int, item: T) {
        data[position] = item
        notifyItemChanged(position)
    }

    fun addItem(item: T) {
        data.add(item)
        notifyItemInserted(data.size - 1)
    }

    fun removeItem(position: Int) {
        data.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * A row: built from its layout and bound to the item at a position by [onBindView].
     */
    abstract inner class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener, View.OnLongClickListener {

        constructor(@LayoutRes id: Int) : this(
            LayoutInflater.from(getContext()).inflate(id, getRecyclerView() ?: FrameLayout(getContext()), false)
        )

        abstract fun onBindView(position: Int)

        fun getItemView(): View = itemView

        fun <V : View> findViewById(@IdRes id: Int): V? = itemView.findViewById(id)

        /** The position in the adapter, or -1 while it has none. */
        fun getViewHolderPosition(): Int = bindingAdapterPosition

        internal fun bind(position: Int) {
            if (itemClickListener != null) itemView.setOnClickListener(this)
            if (itemLongClickListener != null) itemView.setOnLongClickListener(this)
            for (i in 0 until childClickListeners.size()) {
                findViewById<View>(childClickListeners.keyAt(i))?.setOnClickListener(this)
            }
            onBindView(position)
        }

        override fun onClick(view: View) {
            val position = getViewHolderPosition()
            if (position == RecyclerView.NO_POSITION) return
            if (view == itemView) {
                itemClickListener?.onItemClick(getRecyclerView(), view, position)
            } else {
                childClickListeners.get(view.id)?.onChildClick(getRecyclerView(), view, position)
            }
        }

        override fun onLongClick(view: View): Boolean {
            val position = getViewHolderPosition()
            return position != RecyclerView.NO_POSITION &&
                itemLongClickListener?.onItemLongClick(getRecyclerView(), view, position) == true
        }
    }
}
