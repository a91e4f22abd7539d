/*
 * Shows an agreement screen that the user confirms before going on to register. initView fills
 * every label from AppSettings by string key and sends clicks on the two setting bars and the next
 * button to onClick. It also wires the two checkboxes to the agreement flags. onClick tells the
 * views apart by reference: the two bars open a page with a title and URL from AppSettings, and
 * the next button records agreement and swaps this screen for UserLoginActivity.
 */
package com.dornenex.mine.ui

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.layout.widget.view.SettingBar
import com.dornenex.mine.R
import com.dornenex.mvpbase.ui.AppActivity
import unnamed.ActivityBootstrap
import unnamed.AppSettings

class UserLicenseActivity: AppActivity() {
    /**
     * Each view is found with findViewById on first access, so it must not be read before the
     * layout from getLayoutId is in place. The nullable types let the safe calls below skip a view
     * whose id is missing.
     */
    val mIsAgreeUserLicenseTipsTV: AppCompatTextView?
            by lazy { findViewById<AppCompatTextView>(R.id.mIsAgreeUserLicenseTipsTV) }
    val mIsAgreeAppLicenseTipsTV: AppCompatTextView?
            by lazy { findViewById<AppCompatTextView>(R.id.mIsAgreeAppLicenseTipsTV) }
    val mUserLicenseSettingBar: SettingBar?
            by lazy { findViewById<SettingBar>(R.id.mUserLicenseSettingBar) }
    val mUserPrivacyPolicySettingBar: SettingBar?
            by lazy { findViewById<SettingBar>(R.id.mUserPrivacyPolicySettingBar) }
    val mIsAgreeUserLicenseCB: AppCompatCheckBox?
            by lazy { findViewById<AppCompatCheckBox>(R.id.mIsAgreeUserLicenseCB) }
    val mIsAgreeAppLicenseCB: AppCompatCheckBox?
            by lazy { findViewById<AppCompatCheckBox>(R.id.mIsAgreeAppLicenseCB) }
    val mNextAppCompatButton: ShapeButton?
            by lazy { findViewById<ShapeButton>(R.id.mNextAppCompatButton) }
    /**
     * Mirrors the first checkbox and is what the next button's enabled state follows.
     */
    var isAgreeUserLicense: Boolean = false
    var isAgreeAppLicense: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_user_license_layout
    }


    /**
     * The only data setup here is handing this activity to ActivityBootstrap.setup.
     */
    override fun initData() {
        ActivityBootstrap.setup(this)
    }

    override fun initView() {
        // AppSettings is an object, so this local name only shortens the keyed string lookups.
        val stringResources = AppSettings
        setBigTitle(stringResources.getString("YONG_HU_XIE_YI"))
        mUserLicenseSettingBar?.setLeftText(stringResources.getString("SHI_YONG_TIAO_KUAN"))
        mUserPrivacyPolicySettingBar?.setLeftText(stringResources
            .getString("YIN_SI_ZHENG_CE"))
        mIsAgreeUserLicenseTipsTV?.setText(stringResources
            .getString("WO_YI_YUE_DU_1"))
        mIsAgreeAppLicenseTipsTV?.setText(stringResources
            .getString("XIANG_WO_FA_SONG"))
        mNextAppCompatButton?.setText(stringResources
            .getString("XIA"))


        // One click handler serves all three views, and onClick picks the branch by comparing the
        // clicked view.
        setOnClickListener(mUserLicenseSettingBar,
                            mUserPrivacyPolicySettingBar,
                            mNextAppCompatButton)

        // Ticking enables the next button and unticking disables it again, e.g. select = false
        // leaves the button disabled.
        mIsAgreeUserLicenseCB?.setOnCheckedChangeListener { compoundButton, select ->
            isAgreeUserLicense = select
            mNextAppCompatButton?.isEnabled = isAgreeUserLicense
        }
        // Only the flag changes here, and no view reacts to this checkbox.
        mIsAgreeAppLicenseCB?.setOnCheckedChangeListener { compoundButton, select ->
            isAgreeAppLicense = select
        }
    }

    override fun onClick(view: View) {
        if (view == mUserLicenseSettingBar) {
            val stringResources = AppSettings
            // The bar's label key also supplies the page title, so the title matches the row the
            // user tapped.
            ActivityBootstrap.openWebPage(context,
                stringResources.getString("SHI_YONG_TIAO_KUAN"),
                stringResources.userTermsUrl)
        } else if (view == mUserPrivacyPolicySettingBar) {
            val stringResources = AppSettings
            ActivityBootstrap.openWebPage(context,
                stringResources.getString("YIN_SI_ZHENG_CE"),
                stringResources.privacyPolicyUrl)
        } else if (view == mNextAppCompatButton) {
            // The agreement flag is saved before the login screen starts. finish() then drops this
            // screen, so Back does not return to it.
            AppSettings.isAgreeUseAgreement = true
            // The login screen receives isRegisterMode = true as an extra.
            Intent(this, UserLoginActivity::class.java).apply {
                putExtra("isRegisterMode", true)
            }.also {
                startActivity(it)
                finish()
            }
        }
    }
}
