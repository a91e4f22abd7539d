/*
 * Connects to the scale found by a scan, syncs its history, erases it and syncs again. The one
 * weighing taken before connecting, at the scale's default weight, shows up as 7200 in the first
 * sync. Once deleteHistory reports success, the second sync returns an empty list.
 */
package unnamed

import android.os.Looper
import com.dornenex.bluetooth.library.receiver.BluetoothReceiver
import com.norveto.ppscale.business.state.PPBleWorkState
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleSendState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** History sync ends by erasing the synced records from the scale: a second sync finds none. */
@RunWith(RobolectricTestRunner::class)
class ScaleHistoryEraseTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun syncedHistoryIsErasedFromTheScale() {
        SimulatedScale.reset()
        ScaleSdk.sdk = null
        BluetoothReceiver.instance = null
        ScaleSdk.initSdk(RuntimeEnvironment.getApplication(), "", "", "Device.json")
        SimulatedScale.stepOn() // weighed while no app was connected
        var found: PPDeviceModel? = null
        ScaleScanner().startSearch(0, object : ScaleSearchCallback {
            override fun onSearchResult(deviceModel: PPDeviceModel?, data: String?) { found = deviceModel }
        }, null)
        idle()
        // Stops the scan after idle() has delivered the result and before connecting.
        ScaleSdk.sdk!!.stopSearch()
        val helper = DeviceHelper2()
        helper.connectDevice(found!!, object : BleStateListener {
            override fun monitorBluetoothWorkState(ppBleWorkState: PPBleWorkState, deviceModel: PPDeviceModel?) {}
        })
        idle()

        // Each call starts a new list, so the second result holds only what that sync delivered.
        fun sync(): List<Int> {
            val weights = mutableListOf<Int>()
            helper.syncHistory(object : HistoryCallback2() {
                override fun onHistoryData(bodyBaseModel: PPBodyBaseModel, dateTime: String?) { weights += bodyBaseModel.weight }
            })
            idle()
            return weights
        }
        assertEquals(listOf(7200), sync())
        var erased: PPScaleSendState? = null
        // The callback receives the send state of the erase command.
        helper.deleteHistory { erased = it }
        idle()
        assertEquals(PPScaleSendState.PP_SEND_SUCCESS, erased)
        assertEquals(emptyList<Int>(), sync())
    }
}
