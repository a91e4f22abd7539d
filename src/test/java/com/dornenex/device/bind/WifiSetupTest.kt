package com.dornenex.device.bind

import android.Manifest
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.device.ui.settingnet.DeviceDistributionNetworkActivity
import com.dornenex.device.ui.settingnet.DeviceNetworkSettingStatusActivity
import com.dornenex.device.ui.settingnet.DeviceSearchWifiListActivity
import com.dornenex.device.ui.settingnet.DeviceSettingNetworkActivity
import com.dornenex.standin.server.SharedServer
import com.dornenex.standin.server.until
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.device.R
import com.norveto.ppscale.vo.PPDeviceModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DeviceManager
import unnamed.DeviceProtocolChecker
import unnamed.DeviceRepository
import unnamed.ScaleBindingListener
import unnamed.ScaleConnectListener
import unnamed.ScaleDeviceManager
import unnamed.ScaleDeviceManager2
import unnamed.SimulatedScale
import unnamed.ScaleSdk
import com.dornenex.bluetooth.library.receiver.BluetoothReceiver

/** Wi-Fi setup of the connected scale: a wrong password ends on the failure screen. */
@RunWith(RobolectricTestRunner::class)
class WifiSetupTest {
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Finds the simulated scale as binding does and connects it through [connect]; the scale as the app stores it. */
    private fun connectScale(connect: (PPDeviceModel, ScaleConnectListener) -> Unit): Device {
        SharedServer.use()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION)
        // the SDK's statics outlive a test's application: start it again as AppApplication does
        ScaleSdk.sdk = null
        BluetoothReceiver.instance = null
        DeviceManager.initSdk(app, false)
        var model: PPDeviceModel? = null
        // The first scale the bind search reports is taken; the search is stopped before
        // connecting to it.
        DeviceManager.startBind(object : ScaleBindingListener {
            override fun onBindDevice(device: PPDeviceModel) { model = device }
        })
        until { model != null }
        DeviceManager.stopSearch()
        var connected = false
        connect(model!!, object : ScaleConnectListener {
            override fun onConnected() { connected = true }
        })
        until { connected }
        // The device as the app stores it, which the setup screens read.
        return DeviceProtocolChecker.toDbDevice(model!!)
    }

    /** Sends HomeNet with [pwd] from the setup screen; whether the status screen it ends on reports success. */
    private fun sendNetwork(device: Device, pwd: String): Boolean {
        // The screens read these statics when created, so they are set before the screen is built;
        // both setup screens get the same device.
        DeviceSettingNetworkActivity.mDeviceInfo = device
        DeviceDistributionNetworkActivity.mDeviceInfo = device
        DeviceDistributionNetworkActivity.ssid = "HomeNet"
        DeviceDistributionNetworkActivity.pwd = pwd
        val screen = Robolectric.buildActivity(DeviceDistributionNetworkActivity::class.java).setup()
        // Peeked, not taken, so the started status page is still there for the check after the
        // screen is gone.
        until { shadowOf(app).peekNextStartedActivity() != null }
        screen.destroy() // a finished screen goes away, its countdown with it
        assertEquals(DeviceNetworkSettingStatusActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // The setup screen leaves its outcome in this static, read here after the screen is
        // destroyed.
        return DeviceNetworkSettingStatusActivity.configStatus
    }

    @Test
    fun wrongPasswordShowsTheFailedSetup() {
        // Clears what earlier tests left on the scale.
        SimulatedScale.reset()
        val device = connectScale { model, listener -> ScaleDeviceManager2.connectDevice(model, listener) }
        assertFalse(sendNetwork(device, "wrong-pw"))
        // A refused password leaves the scale on no network.
        assertNull(SimulatedScale.joinedSsid)
        val status = Robolectric.buildActivity(DeviceNetworkSettingStatusActivity::class.java).setup().get()
        status.findViewById<View>(R.id.mNetworkExitSB)!!.performClick()
        assertTrue("exit closes the failed setup", status.isFinishing)
        // Disconnects so the next test connects afresh.
        ScaleDeviceManager2.disconnectPeripheral()
    }

    @Test
    fun v4ScaleListsItsNetworksAndJoinsOnlyWithTheRightPassword() {
        SimulatedScale.reset()
        SimulatedScale.name = "V4 Scale"
        val device = connectScale { model, listener -> ScaleDeviceManager.connectDevice(model, listener) }
        DeviceSearchWifiListActivity.mDeviceInfo = device
        val rows = Robolectric.buildActivity(DeviceSearchWifiListActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.mDeviceWifiListRV)!!
        // The simulated scale offers two networks.
        until { rows.adapter?.itemCount == 2 }
        assertEquals("the scale's networks", 2, rows.adapter?.itemCount)
        assertFalse("wrong password", sendNetwork(device, "wrong-pw"))
        assertNull(SimulatedScale.joinedSsid)
        DeviceRepository.instance.saveDevice(device) // the success marks the stored scale as on the network
        sendNetwork(device, "secret123") // the status it shows is not read: this JVM's clock leaps past the screen's 60 s timeout after the success
        assertEquals("HomeNet", SimulatedScale.joinedSsid)
        assertEquals("HomeNet", DeviceRepository.instance.getDeviceByMac(SimulatedScale.MAC)!!.ssid)
        // The database outlives the test's application, so the stored scale is removed and the
        // scale disconnected.
        DeviceRepository.instance.deleteByMac(SimulatedScale.MAC)
        ScaleDeviceManager.disconnect()
    }
}
