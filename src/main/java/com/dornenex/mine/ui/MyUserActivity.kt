/*
 * A presenter-backed screen: tapping its text view sets the view's text and closes the activity,
 * and the right title button shows a toast with AppSettings.test.
 */
package com.dornenex.mine.ui

import android.view.View
import android.widget.TextView
import com.hjq.bar.TitleBar
import com.dornenex.mine.R
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import unnamed.AppSettings
import unnamed.MyUserPresenter
import unnamed.MyUserView

class MyUserActivity: BaseActivityWithPresenter<MyUserPresenter,MyUserView>(), MyUserView {
    private val mMyUserTV: TextView? by lazy { findViewById(R.id.mMyUserTV) }

    /**
     * Returns a factory rather than an instance; each call of it creates a MyUserPresenter bound
     * to this activity.
     */
    override fun getCreatePresenter(): (() -> MyUserPresenter) {
        return {
            MyUserPresenter(this)
        }
    }


    override fun onRightClick(titleBar: TitleBar?) {
        toast(AppSettings.test)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_my_user_layout
    }

    override fun isStatusBarEnabled(): Boolean {
        return true
    }

    override fun initData() {

    }

    override fun initView() {
        setOnClickListener(mMyUserTV)
        setRightTitle("注册")
    }

    override fun onClick(view: View) {
        if (view == mMyUserTV) {
            // The non-null assertion holds here because mMyUserTV equals the view that was just
            // clicked.
            mMyUserTV!!.setText("我的")
            finish()
        }
    }
}
