/*
 * Shows and toggles the app-wide voice broadcast setting, with the title and the bar label both
 * taken from the translated YU_YIN_BO_BAO text. initView copies the stored flag into the switch.
 * Each tap on the bar or the switch flips the flag in AppSettings and sets the switch to match the
 * new value.
 */
package com.dornenex.device.ui.manager

import android.view.View
import com.dornenex.layout.widget.view.SettingBar
import com.dornenex.layout.widget.view.SwitchButton
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.xin.device.R
import unnamed.AppSettings

class VoiceBroadcastSetActivity : AppActivity() {
    val mVoiceBroadcastSB: SwitchButton? by lazy {
        findViewById(R.id.mVoiceBroadcastSB)
    }

    val mVoiceBroadcastSettingBar: SettingBar? by lazy {
        findViewById(R.id.mVoiceBroadcastSettingBar)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_voice_broadcast_set_layout
    }

    override fun initData() {
    }

    override fun initView() {
        setBigTitle(AppSettings.translate("YU_YIN_BO_BAO"))
        mVoiceBroadcastSettingBar?.setLeftText(AppSettings.translate("YU_YIN_BO_BAO"))
        val mVoiceBroadcastState = AppSettings.isVoiceBroadcast
        mVoiceBroadcastSB?.setChecked(mVoiceBroadcastState)
        setOnClickListener(mVoiceBroadcastSettingBar, mVoiceBroadcastSB)
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when {
            (view == mVoiceBroadcastSettingBar || view == mVoiceBroadcastSB) -> {
                // The toggle starts from the stored flag, not from the switch, so AppSettings
                // decides the result: a stored true becomes false and the switch is unchecked.
                val mVoiceBroadcastState = AppSettings.isVoiceBroadcast
                AppSettings.isVoiceBroadcast = !mVoiceBroadcastState
                mVoiceBroadcastSB?.setChecked(!mVoiceBroadcastState)
            }

            else -> {}
        }
    }
}
