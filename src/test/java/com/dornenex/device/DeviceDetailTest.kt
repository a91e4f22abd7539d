package com.dornenex.device

import android.app.Activity
import android.view.View
import com.dornenex.bluetooth.library.receiver.BluetoothReceiver
import com.dornenex.device.ui.manager.detail.DeviceTorreDetailActivity
import com.dornenex.standin.server.SharedServer
import com.dornenex.standin.server.until
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.db.bean.UserInfo
import com.dornenex.xin.device.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.dornenex.device.ui.manager.DeviceSettingActivity
import com.dornenex.device.ui.manager.MeasurementModeSwitchingActivity
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings
import unnamed.DeviceKeyProvider
import unnamed.DeviceRepository
import unnamed.ScaleSdk
import unnamed.SimulatedScale
import unnamed.UserInfoRepository

/** The simulated scale's detail screens, opened as the device list opens them. */
@RunWith(RobolectricTestRunner::class)
class DeviceDetailTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SharedServer.use()
        SimulatedScale.reset()
        SimulatedScale.user = "FD37" // bound: the scale keeps the user its binding put on it
        ScaleSdk.sdk = null
        BluetoothReceiver.instance = null
        ScaleSdk.initSdk(app, "", "", "Device.json")
        UserInfoRepository.instance.saveUser(UserInfo().apply {
            uid = "detail-user"; userName = "Ann"; sex = 0; height = 168f; userType = 0; birthdayTime = 631_152_000_000L
        })
        AppSettings.uid = "detail-user"
        AppSettings.instance.setShowDeviceActivityGuide(1)
        DeviceRepository.instance.saveDevice(Device().apply {
            deviceMac = SimulatedScale.MAC; deviceName = SimulatedScale.NAME; deviceType = 1; deviceProtocolType = 3
            deviceConnectType = 2; deviceCalcuteType = 4; deviceFuncType = 223; isOwner = 1; deviceId = 1
        })
    }

    /** Opens the device's page through DeviceKeyProvider and waits for the scale to take the user. */
    private fun openTorre(): DeviceTorreDetailActivity {
        DeviceKeyProvider.lastLaunchTime = 0
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeviceKeyProvider.launchDetailPage(list, SimulatedScale.MAC)
        val intent = shadowOf(list).nextStartedActivity
        val activity = Robolectric.buildActivity(DeviceTorreDetailActivity::class.java, intent).setup().get()
        until { activity.isSyncUserInfoEnd }
        assertTrue("connected", activity.isConnect)
        assertTrue("user synced to the scale", activity.isSyncUserInfoEnd)
        return activity
    }

    private fun Activity.click(id: Int) = window.decorView.findViewById<View>(id).performClick()

    @Test
    fun settingsSwitchTheBodyFatModeOnTheScale() {
        val torre = openTorre()
        torre.onRightClick(null)
        val settings = Robolectric.buildActivity(DeviceSettingActivity::class.java, shadowOf(torre).nextStartedActivity).setup().get()
        settings.click(R.id.mDeviceSafeModuleSettingBar)
        val modeIntent = shadowOf(settings).nextStartedActivity
        val mode = Robolectric.buildActivity(MeasurementModeSwitchingActivity::class.java, modeIntent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val before = MeasurementModeSwitchingActivity.heartRateSate
        mode.click(R.id.mMeasureBodyFatTitleSettingBar)
        until { MeasurementModeSwitchingActivity.heartRateSate != before }
        assertEquals(1 - before, MeasurementModeSwitchingActivity.heartRateSate)
        torre.onBackPressed() // leaving the device's page lets go of the scale, as the user does
    }
}
