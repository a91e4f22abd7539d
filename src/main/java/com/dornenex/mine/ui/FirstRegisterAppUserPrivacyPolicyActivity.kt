/*
 * First-launch consent screen for the user terms and the privacy policy. initView sets every label
 * from StringResources, and initData asks the presenter to fetch the agreements. The two text
 * links open their documents in WebBrowserActivity. Exit just closes the screen. Agree stores the
 * consent flag, opens the login-or-register guide and closes this screen, so back navigation does
 * not return here.
 */
package com.dornenex.mine.ui

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.gyf.immersionbar.ImmersionBar
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.layout.widget.view.DrawableTextView
import com.dornenex.mine.R
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.mvpbase.ui.WebBrowserActivity
import unnamed.FirstRegisterPrivacyPresenter
import unnamed.FirstRegisterPrivacyPolicyView
import unnamed.StringResources
import unnamed.ToastUtils

class FirstRegisterAppUserPrivacyPolicyActivity : BaseActivityWithPresenter<FirstRegisterPrivacyPresenter, FirstRegisterPrivacyPolicyView>(), FirstRegisterPrivacyPolicyView {
    private val mUserPrivacyPolicyTitleTV: AppCompatTextView? by lazy { findViewById<AppCompatTextView>(R.id.mUserPrivacyPolicyTitleTV) }
    private val mUseUserClauseDTV: DrawableTextView? by lazy { findViewById<DrawableTextView>(R.id.mUseUserClauseDTV) }
    private val mUserPrivacyPolicyNameDTV: DrawableTextView? by lazy { findViewById<DrawableTextView>(R.id.mUserPrivacyPolicyNameDTV) }
    private val mUserPrivacyPolicyContentTV: AppCompatTextView? by lazy { findViewById<AppCompatTextView>(R.id.mUserPrivacyPolicyContentTV) }
    private val mExitAppShapeButton : ShapeButton? by lazy { findViewById<ShapeButton>(R.id.mExitAppShapeButton) }
    private val mAgreeShapeButton : ShapeButton? by lazy { findViewById<ShapeButton>(R.id.mAgreeShapeButton) }

    /**
     * ImmersionBar's titleBar pads the title view by the status bar height, so the title is not
     * drawn under it.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig().titleBar(mUserPrivacyPolicyTitleTV)
    }

    override fun getCreatePresenter(): (() -> FirstRegisterPrivacyPresenter) = {
        FirstRegisterPrivacyPresenter(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_first_privacy_policy_layout

    override fun initView() {
        setOnClickListener(mUseUserClauseDTV, mUserPrivacyPolicyNameDTV, mExitAppShapeButton, mAgreeShapeButton)
        mUserPrivacyPolicyTitleTV?.text = StringResources.getString("YONG_HU_XIE_YI")
        mUseUserClauseDTV?.text = StringResources.getString("SHI_YONG_TIAO_KUAN")
        mUserPrivacyPolicyNameDTV?.text = StringResources.getString("YIN_SI_ZHENG_CE")
        mExitAppShapeButton?.text = StringResources.getString("TUI_CHU")
        mAgreeShapeButton?.text = StringResources.getString("TONG_YI")
        mUserPrivacyPolicyContentTV?.text = StringResources.getString("NIN_JI_JIANG_SHI_YONG")
    }

    override fun initData() {
        // The fetched content is handled by the presenter and view callbacks, not by this method.
        presenter.fetchAgreements()
    }

    override fun onClick(view: View) {
        if (view == mUseUserClauseDTV){
            ToastUtils.show(getString(R.string.theme_user_clause))
            // The terms page opens with an explicit title, while the policy link below uses the
            // untitled variant.
            WebBrowserActivity.startWebBrowserWithTitle(this, StringResources.getString("SHI_YONG_TIAO_KUAN"), StringResources.getUserTermsUrl())
        }else if (view == mUserPrivacyPolicyNameDTV){
            ToastUtils.show("点击隐私政策")
            WebBrowserActivity.startWebBrowser(getContext(), StringResources.getPrivacyPolicyUrl())
        }else if (view == mExitAppShapeButton){
            // Closes without setting the consent flag.
            finish()
        }else if (view == mAgreeShapeButton){
            // The flag is written before navigating, so it is already recorded when the guide
            // screen opens.
            StringResources.setNeedFirstOpenAppPrivacy(true)
            startActivity(LoginOrRegisterGuideActivity::class.java)
            finish()
        }
    }
}
