/*
 * Connects BleScaleDevice to the SimulatedScale under a model carrying weight and Wi-Fi function
 * flags. It then runs three configWifi calls and a readDeviceInfo, idling the main looper after
 * each so their callbacks arrive. The scale's state, ScaleSdk.sdk and BluetoothReceiver.instance
 * are reset first, because these objects outlive each test's new application.
 */
package unnamed

import android.os.Looper
import com.dornenex.bluetooth.library.receiver.BluetoothReceiver
import com.norveto.ppscale.business.ble.configWifi.PPConfigWifiAppleStateMenu
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceFuncType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A Wi-Fi scale (the simulated one) through BleScaleDevice: network setup and device information. */
@RunWith(RobolectricTestRunner::class)
class BleScaleDeviceTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun wifiSetupAndDeviceInfo() {
        SimulatedScale.reset()
        ScaleSdk.sdk = null
        BluetoothReceiver.instance = null
        ScaleSdk.initSdk(RuntimeEnvironment.getApplication(), "", "", "Device.json")
        val model = PPDeviceModel(SimulatedScale.MAC, SimulatedScale.NAME)
        // deviceFuncType is a bit set; OR combines the weight flag and the Wi-Fi flag.
        model.deviceFuncType = PPDeviceFuncType.PPDeviceFuncTypeWeight.type or PPDeviceFuncType.PPDeviceFuncTypeWifi.type
        val device = BleScaleDevice()
        device.connectDevice(model, object : BleStateListener {
            override fun monitorBluetoothWorkState(ppBleWorkState: com.norveto.ppscale.business.state.PPBleWorkState, deviceModel: PPDeviceModel?) {}
        })
        idle()

        val states = mutableListOf<PPConfigWifiAppleStateMenu?>()
        val callback = object : WifiConfigCallback {
            override fun onConfigState(stateMenu: PPConfigWifiAppleStateMenu?) { states += stateMenu }
        }
        // A wrong password gives ROUTER_FAIL and the right one gives SUCCESS. An empty SSID with a
        // null password gives OTHER_FAIL, and that state is already in the list with no idle, so
        // it arrives at once.
        device.configWifi("Office", "wrong", callback)
        idle()
        device.configWifi("Office", "office-pw", callback)
        idle()
        device.configWifi("", null, callback)
        assertEquals(listOf(PPConfigWifiAppleStateMenu.CONFIG_STATE_ROUTER_FAIL, PPConfigWifiAppleStateMenu.CONFIG_STATE_SUCCESS,
            PPConfigWifiAppleStateMenu.CONFIG_STATE_OTHER_FAIL), states)
        // The later empty-SSID call did not change the network the scale joined.
        assertEquals("Office", SimulatedScale.joinedSsid)

        var info: PPDeviceModel? = null
        device.readDeviceInfo(object : DeviceCallback {
            override fun onDeviceInfoComplete(deviceModel: PPDeviceModel?) { info = deviceModel }
        })
        idle()
        // Both values come from the simulated scale, reported through DeviceCallback once the
        // looper runs.
        assertEquals("SN0001", info!!.serialNumber)
        assertEquals("SW1.0.0", info!!.softwareVersion)
    }
}
