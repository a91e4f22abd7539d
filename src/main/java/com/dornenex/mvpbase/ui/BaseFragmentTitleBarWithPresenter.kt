package com.dornenex.mvpbase.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import unnamed.PresenterBase
import unnamed.RepositoryCallback
import unnamed.TitleBarAction

/**
 * Fragment of a tab screen: the title bar found in its layout, the status bar immersion (off
 * unless [isStatusBarEnabled] says so), the language refresh on each resume, and a presenter made
 * by [getCreatePresenter] on first use, detached when the fragment is destroyed.
 */
abstract class BaseFragmentTitleBarWithPresenter<P : PresenterBase<V>, V : RepositoryCallback> :
    AppFragment<AppActivity>(), TitleBarAction, RepositoryCallback {

    private var titleBarValue: TitleBar? = null
    private var immersionBar: ImmersionBar? = null

    abstract fun getCreatePresenter(): () -> P

    /**
     * Created on first use; getCreatePresenter is called only once.
     */
    val presenter: P by lazy { getCreatePresenter()() }

    override val mContext: Context
        get() = requireActivity()

    /** Looked up in the fragment's view on first access; null before the view exists. */
    override val titleBar: TitleBar?
        get() {
            // Cached per view; onDestroyView clears it so a recreated view is searched again.
            if (titleBarValue == null) {
                titleBarValue = obtainTitleBar(view as? ViewGroup)
            }
            return titleBarValue
        }

    open fun createStatusBarConfig(): ImmersionBar {
        // Font darkness comes from isStatusBarDarkFont.
        return ImmersionBar.with(this)
            .statusBarDarkFont(isStatusBarDarkFont())
            .autoDarkModeEnable(true, 0.2f)
    }

    /** The status bar configuration of this fragment, built once. */
    open val statusBarConfig: ImmersionBar
        get() {
            if (immersionBar == null) {
                immersionBar = createStatusBarConfig()
            }
            return immersionBar as ImmersionBar
        }

    open fun isStatusBarEnabled(): Boolean = false

    open fun isStatusBarDarkFont(): Boolean = true

    open fun setLanguage() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs ahead of super.onViewCreated, so the title bar listener and status bar are set
        // first.
        titleBar?.setOnTitleBarListener(this)
        if (isStatusBarEnabled()) {
            statusBarConfig.init()
            titleBar?.let { ImmersionBar.setTitleBar(this, it) }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // A language changed on another screen shows here when the tab comes back.
        setLanguage()
    }

    override fun onDestroy() {
        // If the presenter was never used, reading it here creates it just to detach it.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Drops the title bar of the destroyed view so the next view gets its own.
        titleBarValue = null
        super.onDestroyView()
    }

    fun startActivity(clazz: Class<out Activity>) {
        startActivity(Intent(requireContext(), clazz))
    }

    /** Started through the host activity, which hands the result to [callback]. */
    fun startActivityForResult(intent: Intent, callback: BaseActivity.ActivityResultCallback?) {
        // While detached nothing starts and the callback is never called.
        attachActivity?.startActivityForResult(intent, callback)
    }
}
