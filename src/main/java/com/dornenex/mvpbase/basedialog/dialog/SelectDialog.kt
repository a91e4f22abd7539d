/*
 * Shows a list of items in a dialog, lets the user pick some of them, and reports the picked set
 * to a listener when confirm is pressed. Selection rules (single, max, min, preset positions) are
 * passed straight to SelectAdapter, which also holds the picks; the dialog only reads them back on
 * confirm. Setting data arms a one-shot layout listener. That listener posts this object as a
 * Runnable, so the list height is checked after layout and capped at three quarters of the screen.
 */
package com.dornenex.mvpbase.basedialog.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.mvpbase.R
import unnamed.DialogBuilder
import unnamed.SelectListener
import unnamed.SingleClick
import unnamed.ToastUtils

class SelectDialog(context: Context) :
    DialogBuilder.CommonDialogBuilder<SelectDialog>(context),
    View.OnLayoutChangeListener,
    Runnable {

    /**
     * Resolved on first access, so it needs the content layout to be added first; the init block
     * adds it before it touches the list.
     */
    private val listView: RecyclerView? by lazy {
        findViewById<RecyclerView>(R.id.rv_select_list)
    }

    private val selectAdapter: SelectAdapter
    /**
     * Kept with a wildcard type and cast to SelectListener<Any> when called, because the selection
     * map holds values of type Any.
     */
    private var listener3: SelectListener<*>? = null

    init {
        addContentLayout(R.layout.adapter_select_dialog)
        // With no item animator, selection changes redraw rows without an animation.
        getRecyclerView()?.itemAnimator = null
        selectAdapter = SelectAdapter(getContext())
        getRecyclerView()?.adapter = selectAdapter
    }

    fun getRecyclerView(): RecyclerView? {
        return listView
    }

    val screenHeight: Int
        get() = resources.displayMetrics.heightPixels

    @SingleClick
    override fun onClick(view: View) {
        if (view.id == R.id.mCommonDialogConfirmACB) {
            val selectSet: HashMap<Int, Any> = selectAdapter.getSelectSet()
            // Confirm closes the dialog only when at least the adapter's minimum number of items
            // is picked. With a minimum of 2 and one pick, the dialog stays open and a toast shows
            // the hint formatted with 2.
            if (selectSet.size >= selectAdapter.getMinSelect()) {
                // On both confirm and cancel, the dialog is dismissed before the listener is
                // called.
                dismiss()
                if (listener3 != null) {
                    (listener3 as SelectListener<Any>?)!!.onSelected( getDialog(), selectSet)
                }
            } else {
                getString(R.string.select_min_hint)!!.format(selectAdapter.getMinSelect()).also {
                    ToastUtils.show(it)
                }
            }
        } else if (view.id == R.id.mCommonDialogCancelACB) {
            dismiss()
            if (listener3 != null) {
                (listener3 as SelectListener<Any>?)!!.onCancel( getDialog())
            }
        }
    }

    fun setData(data: MutableList<Any>): SelectDialog {
        selectAdapter.setData(data)
        // Each new data set re-arms the layout listener, so the height is checked again once the
        // new rows are laid out.
        getRecyclerView()?.addOnLayoutChangeListener(this)
        return this
    }

    fun setDataFromStrings(vararg data: String): SelectDialog {
        val mutableList = mutableListOf<Any>(*data)
        setData(mutableList)
        return this
    }

    fun setDataFromResIds(vararg ids: Int): SelectDialog {
        val data2: MutableList<Any> = ArrayList<Any>(ids.size)
        for (resId in ids) {
            // Each resource id is turned into its string; a null result makes the !! throw.
            data2.add(getString(resId)!!)
        }
        setData(data2)
        return this
    }

    fun setSelect(vararg positions: Int): SelectDialog {
        selectAdapter.setSelect(*positions)
        return this
    }

    fun setSingleSelect(): SelectDialog {
        selectAdapter.setSingleSelect()
        return this
    }

    fun setMaxSelect(count: Int): SelectDialog {
        selectAdapter.setMaxSelect(count)
        return this
    }

    fun setMinSelect(count: Int): SelectDialog {
        selectAdapter.setMinSelect(count)
        return this
    }

    fun setListener(listener: SelectListener<*>?): SelectDialog {
        listener3 = listener
        return this
    }

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The listener removes itself first, so the height check runs once per setData call rather
        // than on every layout pass.
        getRecyclerView()?.removeOnLayoutChangeListener(this)
        // resize the list once it has been laid out
        post(this)
    }

    override fun run() {
        val recyclerView = getRecyclerView() ?: return
        val layoutParams = recyclerView.layoutParams ?: return

        // cap the list at three quarters of the screen height
        val maxHeight = screenHeight / 4 * 3
        // The division happens before the multiply. A 1922-pixel screen gives 1922 / 4 = 480, then
        // 1440, so a taller list is fixed at 1440 and a shorter one goes back to wrap content.
        if (recyclerView.height > maxHeight) {
            // Layout params are reassigned only when the height actually changes, since each
            // assignment asks for a new layout.
            if (layoutParams.height != maxHeight) {
                layoutParams.height = maxHeight
                recyclerView.layoutParams = layoutParams
            }
        } else {
            if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                recyclerView.layoutParams = layoutParams
            }
        }
    }
}
