/*
 * Shows two setting rows, one for terms of use and one for the privacy policy; tapping either
 * opens a web page through ActivityBootstrap with a translated title and a URL from AppSettings.
 * Each row's label and its page title use the same translation key, so they always match. The
 * screen loads no data of its own.
 */
package com.dornenex.mine.ui

import android.view.View
import com.dornenex.layout.widget.view.SettingBar
import com.dornenex.mine.R
import com.dornenex.mvpbase.ui.AppActivity
import unnamed.ActivityBootstrap
import unnamed.AppSettings

class TermsPolicyManagerActivity : AppActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_term_spolicy_manager_layout
    }

    private val mUserUseTermSettingBar: SettingBar? by lazy { findViewById(R.id.mUserUseTermSettingBar) }
    private val mUserPrivacySettingBar: SettingBar? by lazy { findViewById(R.id.mUserPrivacySettingBar) }

    override fun initData() {
        // ActivityBootstrap.setup gets this activity during initData, before any row can be
        // tapped.
        ActivityBootstrap.setup(this)
    }

    override fun initView() {
        setBigTitle(AppSettings.translate("TIAO_KUAN_ZHENG_CE"))
        mUserUseTermSettingBar?.setLeftText( AppSettings.translate("SHI_YONG_TIAO_KUAN"))
        mUserPrivacySettingBar?.setLeftText( AppSettings.translate("YIN_SI_ZHENG_CE"))
        setOnClickListener(mUserUseTermSettingBar, mUserPrivacySettingBar)
    }

    /**
     * The views are matched against the two lazy fields registered in initView; a click on any
     * other view does nothing.
     */
    override fun onClick(view: View) {
        if (view == mUserUseTermSettingBar) {
            // 用户条款
            ActivityBootstrap.openWebPage(
            context,  AppSettings.translate("SHI_YONG_TIAO_KUAN"), AppSettings.userTermsUrl
        )
        } else if (view == mUserPrivacySettingBar) {
            // 隐私政策
            ActivityBootstrap.openWebPage(
            context,  AppSettings.translate("YIN_SI_ZHENG_CE"), AppSettings.privacyPolicyUrl
        )
        }
    }
}
