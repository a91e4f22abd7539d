/*
 * Shows a terms screen that the user must accept before going on. A tap on the policy name opens
 * the user-terms page in a web view. Ticking the checkbox turns the confirm button on, and
 * unticking turns it off again. Confirming stores the agreement in AppSettings, opens
 * UserInfoActivity and closes this screen. The companion keeps a visitor-mode flag that is
 * separate from any instance.
 */
package com.dornenex.mine.ui

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.layout.widget.view.DrawableTextView
import com.dornenex.mine.R
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import unnamed.ActivityBootstrap
import unnamed.AppSettings
import unnamed.BodyFatListView
import unnamed.VisitorModeTreatyPresenter
import unnamed.XLogger

class VisitorModeTreatyActivity : BaseActivityWithPresenter<VisitorModeTreatyPresenter, BodyFatListView>(),
    BodyFatListView {
    private val mTouristModePolicyNameDTV by lazy<DrawableTextView?> {
        findViewById(R.id.mTouristModePolicyNameDTV)
    }
    private val mIsReadTouristModePolicyCB by lazy<AppCompatCheckBox?> {
        findViewById(R.id.mIsReadTouristModePolicyCB)
    }
    private val mIsReadTouristModePolicyTipsTV by lazy<AppCompatTextView?> {
        findViewById(R.id.mIsReadTouristModePolicyTipsTV)
    }
    private val mCommitReadShapeButton by lazy<ShapeButton?> {
        findViewById(R.id.mCommitReadShapeButton)
    }

    /**
     * The base class calls this factory to build the presenter, passing this activity as its
     * BodyFatListView.
     */
    override fun getCreatePresenter(): () -> VisitorModeTreatyPresenter = {
        VisitorModeTreatyPresenter(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_visitor_mode_layout

    override fun initData() {
        ActivityBootstrap.setup(this)
    }

    override fun initView() {
        setOnClickListener(mTouristModePolicyNameDTV, mCommitReadShapeButton)
        // The button's enabled state follows the checkbox, so the user cannot confirm without
        // ticking it first.
        mIsReadTouristModePolicyCB?.setOnCheckedChangeListener { _, isChecked ->
            mCommitReadShapeButton?.isEnabled = isChecked
        }

        val appSetting = AppSettings.instance
        setBigTitle(appSetting.translate("YOU_KE_MO_SHI"))
        mTouristModePolicyNameDTV?.text = appSetting.translate("YOU_KE_MO_SHI_SHI_YONG_TIAO_KUAN")
        mIsReadTouristModePolicyTipsTV?.text = appSetting.translate("WO_YI_YUE_DU_2")
        mCommitReadShapeButton?.text = appSetting.translate("QUE_DING")
    }
    override fun onClick(v: View) {
        when (v) {
            mTouristModePolicyNameDTV -> {
                XLogger.d("游客模式使用协议点击")
                ActivityBootstrap.openWebPage(
                    context,
                    AppSettings.instance.translate("YOU_KE_MO_SHI"),
                    AppSettings.instance.userTermsUrl
                )
            }

            mCommitReadShapeButton -> {
                // The agreement is saved before navigating. finish() removes this screen, so
                // pressing Back in UserInfoActivity does not return here.
                AppSettings.instance.setAgreeTouristUseAgreement(true)
                startActivity(UserInfoActivity::class.java)
                finish()
            }
        }
    }

    companion object{
        /**
         * This flag is held in memory for the whole process and shared by every caller. It is not
         * persisted, so it goes back to false when the process restarts.
         */
        private var isVisitorMode:Boolean = false
        fun getVisitorMode():Boolean{
            return isVisitorMode
        }

        fun setVisitorMode(value:Boolean){
            isVisitorMode = value
        }
    }
}
