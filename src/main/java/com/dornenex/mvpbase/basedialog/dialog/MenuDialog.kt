/*
 * Builds a bottom menu of choices whose rows come from a private adapter. The builder inflates the
 * layout, sets up the list, and registers itself to receive both row taps and taps on the cancel
 * row. A row tap dismisses the dialog and then calls onSelected; a cancel tap dismisses it and
 * then calls onCancel. The marked choice is the adapter's selected field, which each row compares
 * with its own position when it binds.
 */
package com.dornenex.mvpbase.basedialog.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.mvpbase.adapter.BaseAdapter
import com.dornenex.mvpbase.basedialog.BaseDialog
import unnamed.ToastAnimations

/**
 * Bottom menu: a title, a list of choices with the current one marked, and a cancel row. A tap
 * on a choice closes it and hands the choice and its position to the [OnListener].
 */
class MenuDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context), BaseAdapter.OnItemClickListener {
        /**
         * The views are looked up lazily, so the first lookup happens in init after setContentView
         * has inflated the layout. A missing id gives null, and the safe calls then skip that
         * view.
         */
        private val titleView: TextView? by lazy { findViewById(R.id.tv_menu_title) }
        private val listView: RecyclerView? by lazy { findViewById(R.id.rv_menu_list) }
        private val cancelView: TextView? by lazy { findViewById(R.id.tv_menu_cancel) }
        private val adapter = MenuAdapter(context)
        private var listener: OnListener<*>? = null

        init {
            // This must come before listView is first read below, or the lazy lookup would find no
            // layout.
            setContentView(R.layout.dialog_menu)
            setGravity(Gravity.BOTTOM)
            setAnimStyle(ToastAnimations.defaultStyle)
            listView?.layoutManager = LinearLayoutManager(context)
            listView?.adapter = adapter
            adapter.setOnItemClickListener(this)
            // Taps on the cancel row arrive in onClick below.
            setOnClickListener(cancelView)
        }

        fun setTitle(title: CharSequence?): Builder {
            titleView?.text = title
            // A null or empty title hides the title view instead of leaving a blank row.
            titleView?.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            return this
        }

        /**
         * The vararg form wraps its arguments in a list; for example, setList("A", "B") gives two
         * rows.
         */
        fun setList(vararg data: Any): Builder = setList(data.toList())

        fun setList(data: List<Any?>): Builder {
            adapter.setData(data)
            return this
        }

        /** Marks the choice at the position as the current one. */
        fun setSelect(position: Int): Builder {
            // Any position with no row, such as -1, marks nothing, because no row position equals
            // it.
            adapter.selected = position
            // Rebinding every row clears the old mark and shows the new one.
            adapter.notifyDataSetChanged()
            return this
        }

        /** Marks the choice equal to the item as the current one; none when no choice is. */
        fun setSelect(item: Any?): Builder = setSelect(adapter.data?.indexOf(item) ?: -1)

        fun setCancel(text: CharSequence?): Builder {
            cancelView?.text = text
            // As with the title, a null or empty text hides the cancel row.
            cancelView?.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            return this
        }

        fun setListener(listener: OnListener<*>?): Builder {
            this.listener = listener
            return this
        }

        /**
         * The listener is stored as OnListener<*>, so it is cast before the item is passed. The
         * cast is unchecked: an item of another type than the listener's T reaches it without a
         * check.
         */
        @Suppress("UNCHECKED_CAST")
        override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
            dismiss()
            (listener as OnListener<Any?>?)?.onSelected(getDialog(), position, adapter.getItem(position))
        }

        /**
         * This handler can receive clicks from other registered views; only the cancel row acts
         * here.
         */
        override fun onClick(view: View) {
            if (view == cancelView) {
                dismiss()
                listener?.onCancel(getDialog())
            }
        }
    }

    interface OnListener<T> {
        fun onSelected(dialog: BaseDialog?, position: Int, data: T)

        fun onCancel(dialog: BaseDialog?) {}
    }

    private class MenuAdapter(context: Context) : AppAdapter<Any?>(context) {
        /**
         * -1 means no row is marked.
         */
        var selected = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder = ViewHolder()

        inner class ViewHolder : AppViewHolder(R.layout.adapter_menu_item) {
            private val textView: TextView? by lazy { findViewById(R.id.tv_menu_text) }
            private val lineView: View? by lazy { findViewById(R.id.v_menu_line) }

            override fun onBindView(position: Int) {
                // Each row shows the item's toString, so a null item shows "null".
                textView?.text = getItem(position).toString()
                textView?.isSelected = position == selected
                // The divider is hidden under the last row; with 3 rows, only position 2 has no
                // line.
                lineView?.visibility = if (position == getCount() - 1) View.GONE else View.VISIBLE
            }
        }
    }
}
