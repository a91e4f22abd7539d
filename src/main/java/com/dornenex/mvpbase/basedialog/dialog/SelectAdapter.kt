/*
 * Keeps a map from row position to item for the selected rows. The adapter's own row click handler
 * updates the map, and row binding reads it to mark each row. setSelect fills the map at the
 * start, and setSingleSelect or setMaxSelect limit how large it can grow. Every change calls
 * notifyDataSetChanged, so all rows rebind. minSelect is only stored here and read back through
 * getMinSelect.
 */
package com.dornenex.mvpbase.basedialog.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.mvpbase.adapter.BaseAdapter
import unnamed.ToastUtils

/**
 * Rows of a [SelectDialog]: a tap selects or unselects a row, up to the maximum; with a maximum
 * of one, a tap moves the single selection.
 */
class SelectAdapter(context: Context) : AppAdapter<Any>(context), BaseAdapter.OnItemClickListener {

    /**
     * Keys are row positions; each value is the item that held that position when it was selected.
     */
    private val selectSet = HashMap<Int, Any>()
    private var minSelect = 1
    /**
     * Int.MAX_VALUE means there is no upper limit unless one is set.
     */
    private var maxSelect = Int.MAX_VALUE

    init {
        // The adapter listens to its own rows, so selection works without outside code.
        setOnItemClickListener(this)
    }

    /** The selected rows by position. */
    fun getSelectSet(): HashMap<Int, Any> = selectSet

    fun getMinSelect(): Int = minSelect

    fun setMinSelect(count: Int) {
        minSelect = count
    }

    fun setMaxSelect(count: Int) {
        maxSelect = count
    }

    fun setSingleSelect() {
        minSelect = 1
        maxSelect = 1
    }

    fun setSelect(vararg positions: Int) {
        // Positions outside the rows are dropped; with 5 rows, setSelect(1, 7) selects only row 1.
        positions.filter { it in 0 until getCount() }.forEach { selectSet[it] = getItem(it) }
        notifyDataSetChanged()
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // The order of cases matters: a tap on a selected row always unselects it first, even when
        // the maximum is one, so that tap leaves nothing selected. With a maximum of 3 and 3 rows
        // selected, a tap on a fourth row shows the hint with 3.
        when {
            selectSet.containsKey(position) -> selectSet.remove(position)
            maxSelect == 1 -> {
                selectSet.clear()
                selectSet[position] = getItem(position)
            }
            selectSet.size < maxSelect -> selectSet[position] = getItem(position)
            else -> ToastUtils.show(String.format(getString(R.string.select_max_hint), maxSelect))
        }
        // This runs in every case, including the one that only shows the hint.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder = ViewHolder()

    inner class ViewHolder : AppViewHolder(R.layout.adapter_menu_item) {
        private val textView: TextView? by lazy { findViewById(R.id.tv_menu_text) }

        override fun onBindView(position: Int) {
            textView?.text = getItem(position).toString()
            textView?.isSelected = selectSet.containsKey(position)
        }
    }
}
