package com.dornenex.mvpbase.ui

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import unnamed.BundleReader
import unnamed.ClickAction
import unnamed.HandlerAction
import unnamed.KeyboardAction

/**
 * Fragment base: inflates [getLayoutId], then runs [initView] and [initData] once per view; its
 * host activity is [attachActivity] while attached.
 */
abstract class BaseFragment<A : BaseActivity> : Fragment(), ClickAction, HandlerAction,
    KeyboardAction, BundleReader {

    /** The activity this fragment is attached to, null when detached. */
    var attachActivity: A? = null
        private set

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initData()

    @Suppress("UNCHECKED_CAST")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only BaseActivity is checked by this cast; a host of another subclass fails where
        // attachActivity is used as A.
        attachActivity = requireActivity() as A
    }

    override fun onDetach() {
        // Pending handler callbacks are dropped before the activity reference is cleared.
        removeCallbacks()
        attachActivity = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val id = getLayoutId()
        // A layout id of 0 or less gives no view, and then onViewCreated, initView and initData
        // never run.
        if (id <= 0) return null
        return inflater.inflate(id, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // initView runs before initData, each once per created view.
        initData()
    }

    /**
     * Null before the view is created and after it is destroyed.
     */
    override fun <V : View> findViewById(@IdRes id: Int): V? = view?.findViewById(id)

    override val bundle: Bundle? get() = arguments

    /** A key event the host activity offers first to its resumed fragments; true when handled. */
    open fun dispatchKeyEvent(event: KeyEvent?): Boolean = false
}
