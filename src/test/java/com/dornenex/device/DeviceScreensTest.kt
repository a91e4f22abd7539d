/*
 * Drives three device screens under Robolectric and checks what they leave behind: stored
 * settings, visible views and the next started activity. Each test presets static fields or
 * AppSettings, builds the activity through setup(), clicks a view found with the view helper, then
 * asserts.
 */
package com.dornenex.device

import android.view.View
import android.widget.TextView
import android.content.Intent
import com.dornenex.device.ui.bind.BindDeviceTypeGuideActivity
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
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings

/** The device screens as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class DeviceScreensTest {

    /**
     * Looks the id up in the activity's decor view and returns it as whatever view type the caller
     * names, so a wrong type fails at the call site.
     */
    private fun <V : View> android.app.Activity.view(id: Int): V = window.decorView.findViewById(id)

    @Before
    fun setUp() {
        // Runs before every test and points MMKV at a folder under the test application's files
        // directory, before any screen or setting is touched.
        MMKV.initialize(RuntimeEnvironment.getApplication().filesDir.absolutePath + "/mmkv") {}
    }

    @Test
    fun voiceBroadcastSwitchTogglesTheStoredSetting() {
        // Starting from true means the switch must show checked, and one click must turn both the
        // stored setting and the switch off.
        AppSettings.isVoiceBroadcast = true
        val activity = Robolectric.buildActivity(VoiceBroadcastSetActivity::class.java).setup().get()
        val switch = activity.view<SwitchButton>(R.id.mVoiceBroadcastSB)
        assertTrue(switch.isChecked)
        // The click goes to the surrounding bar, not to the switch itself.
        activity.view<View>(R.id.mVoiceBroadcastSettingBar).performClick()
        assertFalse(AppSettings.isVoiceBroadcast)
        assertFalse(switch.isChecked)
    }

    @Test
    fun failedNetworkSetupShowsTheErrorCodeAndHints() {
        // The screen reads these statics when it is created, so they must be set before
        // buildActivity; false with "F8" yields the text "CUO_WU_MA:F8".
        DeviceNetworkSettingStatusActivity.configStatus = false
        DeviceNetworkSettingStatusActivity.configResultStr = "F8"
        val activity = Robolectric.buildActivity(DeviceNetworkSettingStatusActivity::class.java).setup().get()
        assertEquals("CUO_WU_MA:F8", activity.view<TextView>(R.id.mNetworkStatusFailCodeTipsTV).text.toString())
        assertEquals(View.VISIBLE, activity.view<View>(R.id.mNetworkStatusTipsTV).visibility)
        // On the failure screen this button closes the activity.
        activity.view<View>(R.id.mReuseNetworkSettingSB).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun firstTimeGuideStartsTheBodyFatScaleSearchOnce() {
        // Status 0 means the guide was never shown; opening it with BindGuide must raise it to 1.
        AppSettings.setDeviceBindGuideStatus(0)
        val intent = Intent(RuntimeEnvironment.getApplication(), BindDeviceTypeGuideActivity::class.java)
            .putExtra("jumType", BindDeviceTypeGuideActivity.Companion.JumType.BindGuide.value)
        val activity = Robolectric.buildActivity(BindDeviceTypeGuideActivity::class.java, intent).setup().get()
        assertEquals(1, AppSettings.deviceBindGuideStatus)
        // The body fat scale row opens DeviceBindActivity with jumType 4 and finishes the guide.
        activity.view<View>(R.id.mBindTypeBodyScaleLL).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.dornenex.device.ui.bind.DeviceBindActivity", next.component?.className)
        assertEquals(4, next.getIntExtra("jumType", -1))
        assertTrue(activity.isFinishing)
    }
}
