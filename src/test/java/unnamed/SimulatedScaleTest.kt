/*
 * Exercises DeviceHelper2 against SimulatedScale after the setup has found and connected it.
 * connect() runs before each test: it resets the scale, records one weighing while disconnected,
 * starts the SDK afresh, scans, checks the calculation type and waits for the MTU change. The
 * tests then cover measuring, the dispatcher's repeat filter, body composition and record
 * conversion, unit, heart rate, history, Wi-Fi, battery, device info, log upload, the Bluetooth
 * switch broadcast and OTA. Each step is followed by idle(), so queued main-looper work has run
 * before the asserts.
 */
package unnamed

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import com.norveto.ppscale.business.state.PPBleSwitchState
import com.dornenex.bluetooth.library.receiver.BluetoothReceiver
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.BodyFatErrorType
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPBodyFatModel
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceCalcuteType
import com.norveto.ppscale.vo.PPScaleSendState
import com.norveto.ppscale.vo.PPUserGender
import com.norveto.ppscale.vo.PPUserModel
import com.norveto.ppscale.vo.PPWifiModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The simulated scale found, connected and used through ScaleScanner, DeviceHelper2 and DeviceManager2. */
@RunWith(RobolectricTestRunner::class)
class SimulatedScaleTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private lateinit var helper: DeviceHelper2
    /**
     * Set by the switch listener passed to the scan in connect(). That listener is still called
     * when the Bluetooth-off broadcast arrives in the second test.
     */
    private var switchState: PPBleSwitchState? = null

    @Before
    fun connect() {
        SimulatedScale.reset()
        SimulatedScale.stepOn() // weighed (72.0 kg) while no app was connected: kept for the history sync
        // each test runs a new application: the SDK's client and receiver start afresh with it
        ScaleSdk.sdk = null
        BluetoothReceiver.instance = null
        ScaleSdk.initSdk(RuntimeEnvironment.getApplication(), "", "", "Device.json")
        var found: PPDeviceModel? = null
        ScaleScanner().startSearch(0, object : ScaleSearchCallback {
            override fun onSearchResult(deviceModel: PPDeviceModel?, data: String?) { found = deviceModel }
        }, object : BleStateListener {
            override fun monitorBluetoothWorkState(ppBleWorkState: com.norveto.ppscale.business.state.PPBleWorkState, deviceModel: PPDeviceModel?) {}
            override fun monitorBluetoothSwitchState(ppBleSwitchState: PPBleSwitchState) { switchState = ppBleSwitchState }
        })
        idle()
        ScaleSdk.sdk!!.stopSearch()
        // The scan result must report Alternate8, and the stored record is later checked to keep
        // the same type.
        assertEquals(PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8, found!!.deviceCalcuteType)
        var ready = false
        helper = DeviceHelper2()
        helper.connectDevice(found!!, object : BleStateListener {
            override fun monitorBluetoothWorkState(ppBleWorkState: com.norveto.ppscale.business.state.PPBleWorkState, deviceModel: PPDeviceModel?) {}
            // ready is set only when the MTU change is reported, so the assert below fails if the
            // connection never got that far.
            override fun monitorMtuChange(deviceModel: PPDeviceModel?) { ready = true }
        })
        idle()
        assertTrue(ready)
    }

    /**
     * Registers a fresh measure listener, clears the mode-change listener, steps onto the scale
     * and drains the looper. The !! fails the test if no completed reading arrived.
     */
    private fun measure(): PPBodyBaseModel {
        var base: PPBodyBaseModel? = null
        helper.addDataChangeListener(object : ScaleMeasureListener {
            override fun onMeasureCompleted(bodyBaseModel: PPBodyBaseModel?, ppDeviceModel: PPDeviceModel?) { base = bodyBaseModel }
        })
        helper.setModeChangeListener(null)
        SimulatedScale.stepOn()
        idle()
        return base!!
    }

    @Test
    fun readingBecomesBodyCompositionThroughTheDispatcher() {
        SimulatedScale.weightKg = 68.4
        SimulatedScale.impedanceOhm = 500
        val base = measure()
        // 68.4 kg arrives as 6840, which is kilograms times 100.
        assertEquals(6840, base.weight)
        // a scale sends its locked frame more than once: the repeat is no second reading
        var repeated = false
        helper.addDataChangeListener(object : ScaleMeasureListener {
            override fun onMeasureCompleted(bodyBaseModel: PPBodyBaseModel?, ppDeviceModel: PPDeviceModel?) { repeated = true }
        })
        // The frame is built with the scale's current unit code and an added checksum, then fed
        // straight into the dispatcher for the same device.
        val lockedFrame = BleDataParser.addChecksum(BleDataParser.hexToBytes("CF0000B81A000000" + "%02X".format(SimulatedScale.unitCode) + "00"))
        WeightDataManager.getInstance().dispatchData(BleDataParser.bytesToHex(lockedFrame), base.deviceModel)
        idle()
        // The listener added just above never fires, so the dispatcher dropped the repeated frame.
        assertFalse(repeated)
        assertEquals(395L, base.z20KhzRightArmEnCode)
        // Body composition needs the user's age, height and sex, so they are set on the reading
        // before PPBodyFatModel is built from it.
        base.userModel = PPUserModel.Builder().setAge(40).setHeight(172).setSex(PPUserGender.PPUserGenderFemale).build()
        val model = PPBodyFatModel(base)
        assertEquals(BodyFatErrorType.PP_ERROR_TYPE_NONE, model.errorType)
        assertTrue(model.ppSDKVersion!!.startsWith("HT_8_1_"))
        assertEquals(68.4f, model.ppWeightKg, 0.001f)
        assertTrue(model.ppFat in 20f..45f && model.ppBodyFatKgTrunk > 0f)

        // stored as a record and read back for the report
        val record = BodyFatConverter.createBodyFat(base, 1_700_000_000_000L, dataType = 1)
        assertEquals(PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8.type, record.deviceCalcuteType)
        assertEquals(395L, record.z20KhzRightArmEnCode)
        // The record is turned back into a model, and its detail is read as a BodyFatDetailMapper
        // whose body-fat value must match the stored fat.
        val report = BodyFatConverter.toPPBodyFatModel(record).bodyDetailModel as BodyFatDetailMapper
        assertEquals(record.fat.toFloat(), report.bodyFat!!.currentValue, 0.01f)
    }

    @Test
    fun unitHistoryWifiAndUpgradeRunThroughTheScale() {
        SimulatedScale.weightKg = 60.0
        measure() // handed over live: not synced again
        var unitSent: PPScaleSendState? = null
        helper.setUnit(PPUnitType.Unit_LB) { unitSent = it }
        idle()
        assertEquals(PPScaleSendState.PP_SEND_SUCCESS, unitSent)
        assertEquals(PPUnitType.Unit_LB.type, SimulatedScale.unitCode)
        var heartRateModeOff = false
        // With 0 passed, the call to onMeasureCompleted is the only sign checked that the command
        // was answered.
        helper.controlHeartRate(0, object : ScaleEventListener {
            override fun onMeasureCompleted(status: Int, state: Int) { heartRateModeOff = true }
        })
        idle()
        assertTrue(heartRateModeOff)

        val records = mutableListOf<PPBodyBaseModel>()
        var historyEnded = false
        helper.syncHistory(object : HistoryCallback2() {
            override fun onHistoryData(bodyBaseModel: PPBodyBaseModel, dateTime: String?) { records += bodyBaseModel }
            override fun onHistoryEnd(deviceModel: PPDeviceModel?) { historyEnded = true }
        })
        idle()
        assertTrue(historyEnded)
        // Only the 72.0 kg weighing from connect() comes back, because the 60.0 kg one above was
        // handed over live.
        assertEquals(listOf(7200), records.map { it.weight })
        assertEquals(340L, records[0].z100KhzLeftLegEnCode)

        var networks: List<PPWifiModel>? = null
        // Setting the listener alone is enough for the network list to arrive after idle().
        helper.setWifiStatusListener(object : WifiConfigCallback {
            override fun onWifiListReceived(wifiModels: List<PPWifiModel>?) { networks = wifiModels?.toList() }
        })
        idle()
        assertEquals(listOf("HomeNet", "Office"), networks!!.map { it.ssid })
        var refused = false
        // A wrong password is answered through onF800Received and the right one through
        // onF700Received. Each call is idled before the next, so they run in order.
        helper.configWifi("HomeNet", "wrong", object : WifiConfigCallback { override fun onF800Received() { refused = true } })
        idle()
        var joined = false
        helper.configWifi("HomeNet", "secret123", object : WifiConfigCallback { override fun onF700Received() { joined = true } })
        idle()
        assertTrue(refused && joined)
        assertEquals("HomeNet", SimulatedScale.joinedSsid)

        var power = 0
        var firmware: String? = null
        var logFile: String? = null
        helper.readBattery(object : DeviceCallback { override fun onPowerRead(p: Int) { power = p } })
        helper.readDeviceInfo(object : DeviceCallback {
            override fun onDeviceInfoComplete(deviceModel: PPDeviceModel?) { firmware = deviceModel?.firmwareVersion }
        })
        helper.uploadDeviceLog("key", object : DeviceLogInterface { override fun onUploadResult(result: String?) { logFile = result } })
        // One idle drains all three queued requests.
        idle()
        assertEquals(80, power)
        assertEquals("1.0.0", firmware)
        // The upload result is a file path, and the file holds the scale's log text.
        assertEquals("boot", java.io.File(logFile!!).readText())

        // The broadcast reaches the switch listener given in connect(), not one registered by this
        // test.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        idle()
        assertEquals(PPBleSwitchState.PPBleSwitchStateOff, switchState)

        var upgraded = false
        // onOtaEnd must be called, and the firmware version must move from 1.0.0 to 1.0.1.
        helper.startUserOTA(object : BaseOtaCallback() { override fun onOtaEnd() { upgraded = true } })
        idle()
        assertTrue(upgraded)
        assertEquals("1.0.1", SimulatedScale.firmwareVersion)
    }
}
