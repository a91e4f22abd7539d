/*
 * Guide screen offering login or registration. Both buttons get translated labels; login opens
 * UserLoginActivity, and register goes first to UserLicenseActivity.
 */
package com.dornenex.mine.ui

import android.view.View
import android.widget.ImageView

import com.dornenex.layout.widget.shape.view.ShapeTextView
import com.dornenex.mine.R
import com.dornenex.mvpbase.ui.AppActivity

import unnamed.AppSettings

/**
 * desc   : 选择登录或者注册的引导页
 */
class LoginOrRegisterGuideActivity : AppActivity() {

    private val mGoLoginSTV: ShapeTextView? by lazy { findViewById(R.id.mGoLoginSTV) }
    private val mGoRegisterSTV: ShapeTextView? by lazy { findViewById(R.id.mGoRegisterSTV) }
    private val mLogoIV: ImageView ?by lazy { findViewById(R.id.mLogoIV) }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_register_guide_layout
    }

    override fun initView() {
        mGoLoginSTV?.setText(AppSettings.translate("DENG_LU"))
        mGoRegisterSTV?.setText(AppSettings.translate("ZHU_CE"))
        setOnClickListener(mGoLoginSTV,mGoRegisterSTV)
    }

    override fun initData() {

    }

    /**
     * Clicks are matched to the two buttons by identity, and any other view is ignored.
     */
    override fun onClick(view: View) {
        when {
            view == mGoLoginSTV -> startActivity(UserLoginActivity::class.java)
            view == mGoRegisterSTV -> startActivity(UserLicenseActivity::class.java)
            else->{

            }
        }
    }


}
