package com.dornenex.device

import android.view.View
import android.widget.TextView
import com.dornenex.device.ui.manager.VoiceBroadcastSetActivity
import com.dornenex.device.ui.settingnet.DeviceNetworkSettingStatusActivity
import com.dornenex.layout.widget.view.SwitchButton
import com.dornenex.xin.device.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppSettings

/** The device screens as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class DeviceScreensTest {

    private fun <V : View> android.app.Activity.view(id: Int): V = window.decorView.findViewById(id)

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication().filesDir.absolutePath + "/mmkv") {}
    }

    @Test
    fun voiceBroadcastSwitchTogglesTheStoredSetting() {
        AppSettings.isVoiceBroadcast = true
        val activity = Robolectric.buildActivity(VoiceBroadcastSetActivity::class.java).setup().get()
        val switch = activity.view<SwitchButton>(R.id.mVoiceBroadcastSB)
        assertTrue(switch.isChecked)
        activity.view<View>(R.id.mVoiceBroadcastSettingBar).performClick()
        assertFalse(AppSettings.isVoiceBroadcast)
        assertFalse(switch.isChecked)
    }

    @Test
    fun failedNetworkSetupShowsTheErrorCodeAndHints() {
        DeviceNetworkSettingStatusActivity.configStatus = false
        DeviceNetworkSettingStatusActivity.configResultStr = "F8"
        val activity = Robolectric.buildActivity(DeviceNetworkSettingStatusActivity::class.java).setup().get()
        assertEquals("CUO_WU_MA:F8", activity.view<TextView>(R.id.mNetworkStatusFailCodeTipsTV).text.toString())
        assertEquals(View.VISIBLE, activity.view<View>(R.id.mNetworkStatusTipsTV).visibility)
        activity.view<View>(R.id.mReuseNetworkSettingSB).performClick()
        assertTrue(activity.isFinishing)
    }
}
