/*
 * Shows the profile tab: the user's avatar, name and email at the top, with a list of setting rows
 * that open other screens. initData asks MinePresenter to load the user, and the loaded UserInfo
 * comes back through getUserInfoSuccess, the MineView callback. setLanguage fills the row labels
 * and the title from string keys. Tapping the user block opens UserInfoActivity for a result, and
 * a MINE_UPLOAD_USER_INFO result makes onActivityResult reload the user. Every view is nullable,
 * so each use goes through a null-safe call.
 */
package com.dornenex.main.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.dornenex.layout.widget.shape.layout.ShapeLinearLayout
import com.dornenex.layout.widget.shape.view.ShapeImageView
import com.dornenex.layout.widget.view.SettingBar
import com.dornenex.main.R
import com.dornenex.mine.ui.AboutAppActivity
import com.dornenex.mine.ui.AccountManagerActivity
import com.dornenex.mine.ui.GeneralSettingsActivity
import com.dornenex.mine.ui.MemberManagerActivity
import com.dornenex.mine.ui.TermsPolicyManagerActivity
import com.dornenex.mine.ui.ThirdServerListActivity
import com.dornenex.mine.ui.UserInfoActivity
import com.dornenex.mine.ui.device.DeviceListActivity
import com.dornenex.mine.ui.device.FeedbackActivity
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.mvpbase.ui.BaseFragmentTitleBarWithPresenter
import com.dornenex.mvpbase.ui.WebBrowserActivity
import com.dornenex.xin.db.bean.UserInfo

import unnamed.CircleCropTransform
import unnamed.H5UrlBuilder
import unnamed.ImageLoader
import unnamed.PlaceholderTransform
import unnamed.RequestOptionsHolder
import unnamed.StringResources
import unnamed.MinePresenter
import unnamed.MineView

/**
 * Implements ActivityResultCallback so the fragment itself can be passed to
 * startActivityForResult(intent, this) and receive onActivityResult(resultCode, data), which
 * carries no request code.
 */
class MineFragment : BaseFragmentTitleBarWithPresenter<MinePresenter, MineView>(),MineView,BaseActivity.ActivityResultCallback{

    /**
     * Each view is looked up on first access and then cached by lazy. A null result stays cached,
     * and later ?. calls on it are skipped.
     */
    private val mMineFragmentUserHeaderImage: ShapeImageView? by lazy{findViewById(R.id.mMineFragmentUserHeaderImage)}
    private val mMineUserNameACTV: AppCompatTextView? by lazy{findViewById(R.id.mMineUserNameACTV)}
    private val mMineUserEmailACTV: AppCompatTextView? by lazy{findViewById(R.id.mMineUserEmailACTV)}
    private val mUserAccountManagerSettingBar: SettingBar? by lazy{findViewById(R.id.mUserAccountManagerSettingBar)}
    private val mMemberManagerSettingBar: SettingBar? by lazy{findViewById(R.id.mMemberManagerSettingBar)}
    private val mGeneralSettingsSettingBar: SettingBar? by lazy{findViewById(R.id.mGeneralSettingsSettingBar)}
    private val mThirdPartyServicesSettingBar: SettingBar? by lazy{findViewById(R.id.mThirdPartyServicesSettingBar)}
    private val mUserClausePolicySettingBar: SettingBar? by lazy{findViewById(R.id.mUserClausePolicySettingBar)}
    private val mMineDeviceSettingBar: SettingBar? by lazy{findViewById(R.id.mMineDeviceSettingBar)}
    private val mAboutAppSettingBar: SettingBar? by lazy{findViewById(R.id.mAboutAppSettingBar)}
    private val mFAQSettingBar: SettingBar? by lazy{findViewById(R.id.mFAQSettingBar)}
    private val mFeedbackSettingBar: SettingBar? by lazy{findViewById(R.id.mFeedbackSettingBar)}
    private val mUserInfoLL: ShapeLinearLayout? by lazy{findViewById(R.id.mUserInfoLL)}
    private val mDangAnTV: TextView? by lazy{findViewById(R.id.mDangAnTV)}
    private val mOtherTV: TextView? by lazy{findViewById(R.id.mOtherTV)}

    companion object {

        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    /**
     * Starts the load whose result arrives in getUserInfoSuccess.
     */
    override fun initData() {
        presenter.loadUserInfo()
    }

    override fun initView() {
        // Routes all ten views to this fragment's onClick, which has one branch for each of them.
        setOnClickListener(mUserInfoLL,mUserAccountManagerSettingBar,mUserClausePolicySettingBar,
            mMemberManagerSettingBar,mGeneralSettingsSettingBar,mThirdPartyServicesSettingBar,mAboutAppSettingBar,
            mMineDeviceSettingBar,mFAQSettingBar,mFeedbackSettingBar)
        // Makes the status bar white and makes room for the title bar under it.
        statusBarConfig.titleBar(titleBar,false).statusBarColor(com.dornenex.layout.widget.R.color.white).init()
    }

    override fun isStatusBarEnabled(): Boolean {
        // Returns the opposite of the base class's answer.
        return !super.isStatusBarEnabled()
    }

    /**
     * Labels come from StringResources by key, so they follow the language it holds each time this
     * runs.
     */
    override fun setLanguage() {
        mUserAccountManagerSettingBar?.setLeftText(StringResources.getString("ZHANG_HAO_XIN_XI"))
        mUserClausePolicySettingBar?.setLeftText(StringResources.getString("TIAO_KUAN_ZHENG_CE"))
        mMemberManagerSettingBar?.setLeftText(StringResources.getString("CHENG_YUAN_GUAN_LI"))
        mGeneralSettingsSettingBar?.setLeftText(StringResources.getString("TONG_YONG_SHE_ZHI"))
        mThirdPartyServicesSettingBar?.setLeftText(StringResources.getString("DI_SAN_FANG_FU"))
        mMineDeviceSettingBar?.setLeftText(StringResources.getString("SHE_BEI_GUAN_LI"))
        mAboutAppSettingBar?.setLeftText(StringResources.getString("GUAN_YU"))
        mFeedbackSettingBar?.setLeftText(StringResources.getString("Help_Feedback"))
        mDangAnTV?.setText(StringResources.getString("DANG_AN"))
        mOtherTV?.setText(StringResources.getString("QI_TA"))
        setLeftTitle(StringResources.getString("WO_DE"))
    }

    override fun getLayoutId() = R.layout.fragment_mine_model_layout

    /**
     * Looks up the host activity on each access; requireActivity throws if the fragment is not
     * attached.
     */
    override val mContext: Context get() {
        return requireActivity()
    }

    override fun getUserInfoSuccess(userInfo: UserInfo) {
        // The placeholder shows while the image loads. Both transforms are bundled into one
        // RequestOptionsHolder, so circle cropping and placeholder handling are applied together.
        // If the header view is null, the image load is skipped, but the text fields below are
        // still set.
        mMineFragmentUserHeaderImage?.let {
            ImageLoader.with(this).load(userInfo.getUserHeadImage())
                .placeholder(com.dornenex.mvpbase.R.drawable.icon_user_default_header_image)
                .transform(RequestOptionsHolder(CircleCropTransform(),PlaceholderTransform()))
                .into(it)
        }
        mMineUserEmailACTV?.text = userInfo.getEmail()
        mMineUserNameACTV?.text = userInfo.getUserName()
    }

    /**
     * Matches the tapped view against the cached fields in turn. Only the first branch that
     * matches runs, and a view that matches none is ignored.
     */
    override fun onClick(view: View) {
        if (view == mUserAccountManagerSettingBar) {
            startActivity(AccountManagerActivity::class.java)
        } else if (view == mUserClausePolicySettingBar) {
            startActivity(TermsPolicyManagerActivity::class.java)
        } else if (view == mMemberManagerSettingBar) {
            startActivity(MemberManagerActivity::class.java)
        } else if (view == mGeneralSettingsSettingBar) {
            // Leaves without navigating when the fragment has no attached activity.
            val activity = attachActivity ?: return
            // FromMine tells GeneralSettingsActivity that it was opened from this screen.
            GeneralSettingsActivity.start(
                activity,
                GeneralSettingsActivity.Companion.JumType.FromMine.type
            )
        } else if (view == mThirdPartyServicesSettingBar) {
            startActivity(ThirdServerListActivity::class.java)
        } else if (view == mMineDeviceSettingBar) {
            startActivity(DeviceListActivity::class.java)
        } else if (view == mAboutAppSettingBar) {
            startActivity(AboutAppActivity::class.java)
        } else if (view == mUserInfoLL) {
            val intent = Intent(attachActivity!!,UserInfoActivity::class.java)
            // UpdateUser tells UserInfoActivity to open in edit mode for the current user. Its
            // result comes back to onActivityResult below.
            intent.putExtra("jumType", BaseActivity.Companion.JumType.UpdateUser.value)
            startActivityForResult(intent,this)
        }else if (view == mFAQSettingBar) {
            // Opens the FAQ page, with its URL built by H5UrlBuilder, in the in-app browser.
            WebBrowserActivity.start(mContext, H5UrlBuilder.getFaqUrl())
        }else if (view == mFeedbackSettingBar) {
                startActivity(FeedbackActivity::class.java)
        }
    }

    /**
     * Returns a factory, not an instance. Each call of the lambda builds a new MinePresenter bound
     * to this fragment as its view.
     */
    override fun getCreatePresenter(): () -> MinePresenter {
        return {MinePresenter(this)}
    }

    override fun onActivityResult(
        resultCode: Int,
        data: Intent?
    ) {
        // User info was edited: flag it for refresh and reload it here
        if (resultCode == BaseActivity.Companion.ResultCode.MINE_UPLOAD_USER_INFO.code) {
            // A static flag on BaseActivity, so code outside this fragment can see that the user
            // info changed. Any other result code leaves both the flag and the shown data as they
            // are.
            BaseActivity.isNeedRefreshUserInfo = true
            presenter.loadUserInfo()
        }
    }
}
