/*
 * Runs DeviceManager and ScaleDeviceManager2 against the SimulatedScale. connect is the setup both
 * tests share. It resets the scale and the SDK singletons, starts the SDK, searches with startBind
 * and then stops, stores the device with battery 0 and connects. It then requires MTU readiness
 * and battery 80 both in the callback and in DeviceRepository. The first test measures into a
 * stored body-fat record. The second runs the state check before and after syncing a user and
 * after a reset. Each step is followed by idling the main looper so the scale's callbacks arrive.
 */
package unnamed

import android.os.Looper
import com.dornenex.bluetooth.library.receiver.BluetoothReceiver
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.db.bean.UserInfo
import com.norveto.ppscale.vo.BodyFatErrorType
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPUserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The managers as the app joins them: DeviceManager's start, binding, ScaleDeviceManager2's connect and measuring. */
@RunWith(RobolectricTestRunner::class)
class DeviceManagerJobTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun connect() {
        SimulatedScale.reset()
        // a device starts the SDK once per process; each test has a new application
        ScaleSdk.sdk = null
        BluetoothReceiver.instance = null
        DeviceManager.initSdk(RuntimeEnvironment.getApplication(), false)
        var found: PPDeviceModel? = null
        // found is filled by the callback when the looper runs on the next line.
        DeviceManager.startBind { found = it }
        idle()
        DeviceManager.stopSearch()
        assertEquals(SimulatedScale.MAC, found!!.deviceMac)
        // the bound scale as the device list stores it: connecting keeps its battery level
        DeviceRepository.instance.saveDevice(Device().apply { deviceMac = SimulatedScale.MAC; devicePower = 0 })
        var ready = false
        var connected: Device? = null
        ScaleDeviceManager2.connectDevice(found!!, object : ScaleConnectListener {
            override fun onConnected(device: Device?) { connected = device }
            override fun onMtuSuccess() { ready = true }
        })
        idle()
        assertTrue(ready && ScaleDeviceManager2.isConnected())
        // The battery level the simulated scale reports replaces the stored 0, both on the
        // returned Device and in DeviceRepository.
        assertEquals(80, connected!!.devicePower)
        assertEquals(80, DeviceRepository.instance.getDeviceByMac(SimulatedScale.MAC)!!.devicePower)
    }

    @Test
    fun boundScaleMeasuresIntoAStoredRecord() {
        connect()
        val user = UserInfo().apply {
            uid = "m1"; userName = "Ann"; sex = 0; height = 170f; userType = 0; birthdayTime = 631_152_000_000L
        }
        // Must come before measuring, because onBodyBaseReceived reads getUserInfo() with !!.
        DeviceManager.setUserInfo(user)
        SimulatedScale.weightKg = 66.2
        var live = 0
        // Live readings are only counted. The final reading is converted with the current user and
        // a fixed timestamp and saved.
        ScaleDeviceManager2.startScaleData(object : ScaleCallback {
            override fun onScanStart() {}
            override fun onScanFinish() {}
            override fun onBodyBaseUpdated(bodyBaseModel: PPBodyBaseModel?) { live++ }
            override fun onBodyBaseReceived(bodyBaseModel: PPBodyBaseModel?) {
                BodyFatRepository.instance.save(BodyFatConverter.createBodyFatWithUser(bodyBaseModel!!, DeviceManager.getUserInfo()!!, 1_700_000_000_000L)!!)
            }
        }, null)
        // Measuring is started before the scale is stepped on; idle then delivers the live and
        // final readings.
        ScaleDeviceManager2.startMeasure()
        SimulatedScale.stepOn()
        idle()
        assertTrue(live > 0)
        // single() requires exactly one stored record for uid m1.
        val record = BodyFatRepository.instance.getAllByUid("m1").single()
        assertEquals(66.2, record.weightKg, 0.01)
        val model = BodyFatConverter.toPPBodyFatModel(record)
        // The record converts back into a model with no error and a positive fat value and trunk
        // fat mass.
        assertEquals(BodyFatErrorType.PP_ERROR_TYPE_NONE, model.errorType)
        assertTrue(model.ppFat > 0f && model.ppBodyFatKgTrunk > 0f)
    }

    /** The state check on connecting (type 2): 1 while the scale keeps a synced user, 0 in its factory state. */
    @Test
    fun stateCheckTellsABoundScaleFromAResetOne() {
        connect()
        val reports = mutableListOf<Pair<Int, Int>>()
        val check = object : DeviceListener {
            override fun onModeSwitched(type: Int, status: Int) { reports += type to status }
        }
        // The fresh scale reports 0. After addUserInfo it reports 1, and after resetDevice it
        // reports 0 again. resetDevice adds no entry of its own, so the list holds just the three
        // checks.
        ScaleDeviceManager2.setDefaultDeviceMode(check)
        idle()
        ScaleDeviceManager2.addUserInfo(PPUserModel.Builder().setAge(30).setHeight(170).build(), object : UserSyncCallback {})
        idle()
        ScaleDeviceManager2.setDefaultDeviceMode(check)
        idle()
        ScaleDeviceManager2.resetDevice(check)
        idle()
        ScaleDeviceManager2.setDefaultDeviceMode(check)
        idle()
        assertEquals(listOf(2 to 0, 2 to 1, 2 to 0), reports)
    }
}
