/*
 * Lists the third-party services and opens the matching settings screen when one of its two bars
 * is tapped.
 */
package com.dornenex.mine.ui

import android.view.View
import android.widget.TextView
import com.dornenex.layout.widget.view.SettingBar
import com.dornenex.mine.R
import com.dornenex.mvpbase.ui.AppActivity
import unnamed.AppSettings

/**
 * describe: 第三方服务列表页面
 */
class ThirdServerListActivity : AppActivity() {
    val mThirdServerTitleTV: TextView? by lazy { findViewById(R.id.mThirdServerTitleTV) }
    val mGoogleFitSettingBar: SettingBar? by lazy { findViewById(R.id.mGoogleFitSettingBar) }
    val mFitbitSettingBar: SettingBar? by lazy { findViewById(R.id.mFitbitSettingBar) }

    override fun getLayoutId(): Int {
        return R.layout.activity_third_server_list_layout
    }

    override fun initData() {

    }

    /**
     * Only the title is set here; both bars route their clicks to this activity's onClick.
     */
    override fun initView() {
        mThirdServerTitleTV?.text = AppSettings.instance.getString("DI_SAN_FANG_FU")
        setOnClickListener(mGoogleFitSettingBar, mFitbitSettingBar)
    }

    /**
     * Views are compared with the clicked one, and a click from any other view does nothing. The
     * Google Fit bar opens ThirdHealthGoogleFitServerActivity, and the Fitbit bar opens
     * ThirdHealthFitbitServerActivity.
     */
    override fun onClick(view: View) {
       if (view ==  mGoogleFitSettingBar) {
            startActivity(ThirdHealthGoogleFitServerActivity::class.java)
        } else if (view == mFitbitSettingBar) {
            startActivity(ThirdHealthFitbitServerActivity::class.java)
        }
    }
}
