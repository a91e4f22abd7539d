/*
 * Builds a popup menu that shows a list of items as text rows in a RecyclerView and reports which
 * row was tapped. The Builder makes the RecyclerView the popup's content, fills it through a
 * MenuAdapter and registers itself as the adapter's click listener. A click flows from the adapter
 * into onItemClick, which may close the popup first and then passes the popup, position and item
 * to the selection listener. The data setters all end in the adapter's setData.
 */
package com.dornenex.mvpbase.basedialog.popup

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.mvpbase.adapter.BaseAdapter
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.theme.R
import unnamed.BasePopup
import unnamed.ToastAnimations

class ListPopup {

    /**
     * Receives the popup, the clicked position and the adapter's item at that position.
     */
    interface OnItemSelectedListener<T> {
        fun onItemSelected(popupWindow: BasePopup?, position: Int, data: T)
    }

    class Builder(context: Context) : BasePopup.Builder<Builder>(context), BaseAdapter.OnItemClickListener {

        // RecyclerView Adapter
        private val adapter: MenuAdapter

        // Item selection listener
        private var listener: OnItemSelectedListener<Any>? = null

        // Whether the popup is dismissed when an item is clicked
        private var dismissOnItemClick = true

        init {
            // Wrap-content sizing lets the popup take the width and height of its rows.
            val recyclerView = RecyclerView(context)
            recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  // width
                ViewGroup.LayoutParams.WRAP_CONTENT)
            setContentView(recyclerView)
            adapter = MenuAdapter(context)
            adapter.setOnItemClickListener(this)
            recyclerView.adapter = adapter

            BaseDialog.Builder<BaseDialog.Builder<*>>(context)
                .setHeight(48)
                .setGravity(Gravity.CENTER)
                .setPadding(context.resources.getDimension(R.dimen.dp_20).toInt())
                .setBackgroundColor(getColor(R.color.white))
                .setContentView(recyclerView)

        }

        /**
         * Switch whether the window is closed when the Item is clicked
         */
        fun setDismissOnItemClick(dismiss: Boolean): Builder {
            dismissOnItemClick = dismiss
            return this
        }

        /**
         * Only CENTER and CENTER_VERTICAL switch to the scale animation. Other gravities keep the
         * current style, and every gravity is still passed on to the superclass.
         */
        override fun setGravity(gravity: Int): Builder {
            when (gravity) {
                Gravity.CENTER_VERTICAL, Gravity.CENTER -> setAnimationStyle(ToastAnimations.scaleStyle)
            }
            super.setGravity(gravity)
            return this
        }

        /**
         * Set the menu list data
         */
        fun setData(data: List<Any>): Builder {
            adapter.setData(data)
            return this
        }

        /**
         * Set menu list data
         */
        fun setDataFromResIds(vararg ids: Int): Builder {
            // Each id is resolved to a string in argument order. The !! throws if getString
            // returns null for an id.
            val list: MutableList<Any> = ArrayList(ids.size)
            for (id in ids) {
                list.add(getString(id)!!)
            }
            setData(list)
            return this
        }

        /**
         * Set menu list data
         */
        fun setDataFromStrings(vararg data: String): Builder {
            setData(mutableListOf(*data))
            return this
        }

        /**
         * Set the item selection listener
         */
        fun setOnItemSelectedListener(listener: OnItemSelectedListener<*>?): Builder {
            // The cast is unchecked, so the listener's type argument must match the element type
            // given to setData. Otherwise the listener fails when it reads the item.
            this.listener = listener as OnItemSelectedListener<Any>?
            return this
        }

        /**
         * The popup is dismissed before the listener runs, but the listener still receives the
         * popup reference and the item at the tapped position.
         */
        override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
            if (dismissOnItemClick) {
                dismiss()
            }
            if (listener != null) {
                listener!!.onItemSelected(popup, position, adapter.getItem(position))
            }
        }
    }

    /**
     * Each row is a plain TextView showing the item's toString().
     */
    class MenuAdapter(context: Context) : AppAdapter<Any>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder()
        }

        inner class ViewHolder : AppViewHolder(TextView(getContext())) {

            /**
             * Lazy, so the cast runs on first use in init, after the TextView has been passed to
             * the superclass.
             */
            private val textView: TextView by lazy { getItemView() as TextView }

            init {
                // Set text color and size
                textView.setTextColor(getColor(R.color.black))
                // Pixel units are used because getDimension already returns the size converted to
                // pixels.
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getContext().resources.getDimension(R.dimen.sp_16)
                )
            }

            override fun onBindView(position: Int) {
                textView.text = getItem(position).toString()
                // Every row gets start padding dp_20, end padding dp_30 and bottom padding dp_20.
                // Only row 0 gets top padding dp_20, so the list has space above it while rows
                // below are separated by the previous row's bottom padding alone.
                textView.setPaddingRelative(
                    getContext().resources.getDimension(R.dimen.dp_20).toInt(),
                    if (position == 0) getContext().resources.getDimension(R.dimen.dp_20)
                        .toInt() else 0,
                    getContext().resources.getDimension(R.dimen.dp_30).toInt(),
                    getContext().resources.getDimension(R.dimen.dp_20).toInt()
                )
            }
        }
    }
}
