/*
 * Drives one connection through ScaleBleConnector: connect, a live weighing, a unit change and a
 * history sync. The static SDK and receiver state is cleared before initSdk, so the run starts
 * from a fresh client. Each step is followed by idle(), so the main-looper work it queued has run
 * before the asserts. Weights come back as kilograms times 100: 70.0 becomes 7000 and 81.3 becomes
 * 8130.
 */
package unnamed

import android.os.Looper
import com.dornenex.bluetooth.library.receiver.BluetoothReceiver
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.business.state.PPBleWorkState
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceFuncType
import com.norveto.ppscale.vo.PPScaleSendState
import com.norveto.ppscale.vo.PPUserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A connecting scale (the simulated one) through ScaleBleConnector: connect, a weighing, unit and history. */
@RunWith(RobolectricTestRunner::class)
class ScaleBleConnectorTest {
    /**
     * Runs the tasks queued on the main looper until it is empty.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun connectWeighSetUnitAndSyncHistory() {
        SimulatedScale.reset()
        ScaleSdk.sdk = null
        BluetoothReceiver.instance = null
        ScaleSdk.initSdk(RuntimeEnvironment.getApplication(), "", "", "Device.json")
        SimulatedScale.weightKg = 70.0
        SimulatedScale.stepOn() // weighed while no app was connected
        val model = PPDeviceModel(SimulatedScale.MAC, SimulatedScale.NAME)
        // A bitwise OR of the weight and history flags, so the model declares both functions.
        model.deviceFuncType = PPDeviceFuncType.PPDeviceFuncTypeWeight.type or PPDeviceFuncType.PPDeviceFuncTypeHistory.type
        val connector = ScaleBleConnector()
        val states = mutableListOf<PPBleWorkState>()
        var locked: PPBodyBaseModel? = null
        connector.addDataChangeListener(object : ScaleMeasureListener {
            override fun onMeasureCompleted(bodyBaseModel: PPBodyBaseModel?, ppDeviceModel: PPDeviceModel?) { locked = bodyBaseModel }
        })
        connector.connectDevice(model, object : BleStateListener {
            override fun monitorBluetoothWorkState(ppBleWorkState: PPBleWorkState, deviceModel: PPDeviceModel?) { states += ppBleWorkState }
        })
        idle()
        // The last reported state must be writable before the commands below are sent.
        assertEquals(PPBleWorkState.PPBleWorkStateWritable, states.last())

        SimulatedScale.weightKg = 81.3
        SimulatedScale.stepOn()
        idle()
        assertEquals(8130, locked!!.weight)

        var sent: PPScaleSendState? = null
        // The lambda receives the send result, and the user model carries only an age.
        connector.syncUnit(PPUnitType.Unit_LB, PPUserModel.Builder().setAge(35).build()) { sent = it }
        idle()
        assertEquals(PPScaleSendState.PP_SEND_SUCCESS, sent)
        assertEquals(PPUnitType.Unit_LB.type, SimulatedScale.unitCode)

        val history = mutableListOf<Int>()
        var ended = false
        // The sync must reach onHistoryEnd and deliver exactly one record, the 7000 taken before
        // connecting, and not the 8130 weighed live.
        connector.syncHistoryData(object : HistoryCallback2() {
            override fun onHistoryData(bodyBaseModel: PPBodyBaseModel, dateTime: String?) { history += bodyBaseModel.weight }
            override fun onHistoryEnd(deviceModel: PPDeviceModel?) { ended = true }
        })
        idle()
        assertTrue(ended)
        assertEquals("the weighing kept, not the one handed over live", listOf(7000), history)
    }
}
