package com.dornenex.device.bind

import android.Manifest
import com.dornenex.device.ui.settingnet.DeviceDistributionNetworkActivity
import com.dornenex.device.ui.settingnet.DeviceNetworkSettingStatusActivity
import com.dornenex.device.ui.settingnet.DeviceSettingNetworkActivity
import com.dornenex.standin.server.SharedServer
import com.dornenex.standin.server.until
import com.norveto.ppscale.vo.PPDeviceModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DeviceManager
import unnamed.DeviceProtocolChecker
import unnamed.ScaleBindingListener
import unnamed.ScaleConnectListener
import unnamed.ScaleDeviceManager2
import unnamed.SimulatedScale
import unnamed.ScaleSdk
import com.dornenex.bluetooth.library.receiver.BluetoothReceiver

/** Wi-Fi setup of the connected scale with a wrong password ends on the failure screen. */
@RunWith(RobolectricTestRunner::class)
class WifiSetupTest {
    @Test
    fun wrongPasswordShowsTheFailedSetup() {
        val app = RuntimeEnvironment.getApplication()
        SharedServer.use()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION)
        SimulatedScale.reset()
        // the SDK's statics outlive a test's application: start it again as AppApplication does
        ScaleSdk.sdk = null
        BluetoothReceiver.instance = null
        DeviceManager.initSdk(app, false)
        var model: PPDeviceModel? = null
        DeviceManager.startBind(object : ScaleBindingListener {
            override fun onBindDevice(device: PPDeviceModel) { model = device }
        })
        until { model != null }
        DeviceManager.stopSearch()
        var connected = false
        ScaleDeviceManager2.connectDevice(model!!, object : ScaleConnectListener {
            override fun onConnected() { connected = true }
        })
        until { connected }

        val device = DeviceProtocolChecker.toDbDevice(model!!)
        DeviceSettingNetworkActivity.mDeviceInfo = device
        DeviceDistributionNetworkActivity.mDeviceInfo = device
        DeviceDistributionNetworkActivity.ssid = "HomeNet"
        DeviceDistributionNetworkActivity.pwd = "wrong-pw"
        Robolectric.buildActivity(DeviceDistributionNetworkActivity::class.java).setup()
        until { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(DeviceNetworkSettingStatusActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertFalse(DeviceNetworkSettingStatusActivity.configStatus)
        assertNull(SimulatedScale.joinedSsid)
        ScaleDeviceManager2.disconnectPeripheral()
    }
}
