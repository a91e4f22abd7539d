/*
 * Feeds BleScanDevice four hex advertisements for a model of length 17 whose MAC starts at byte 1.
 * The first has a broken check byte, the next two are identical valid ones, and the last is cut to
 * 30 hex characters. Exactly one reading, with weight 6550 and impedance 500, must result. So the
 * bad check byte and the short advertisement are dropped, and a repeated frame is reported once.
 */
package unnamed

import android.os.Looper
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPDeviceModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A broadcast scale's advertisements through BleScanDevice: the frame after the MAC, its check byte, repeats. */
@RunWith(RobolectricTestRunner::class)
class BleScanDeviceTest {

    /** Advertisement: two bytes up to the frame (macAddressStart 1), the 11-byte frame, padding to 17 bytes. */
    private fun advertisement(weight: Int, impedance: Int, goodCheck: Boolean = true): String {
        // Ten frame bytes: "CF0000" (3), the weight as 4 hex digits through reverseHex (2), the
        // impedance as 6 digits through reverseHex (3) and "0000" (2). addChecksum then adds the
        // check byte at index 10.
        val frame = BleDataParser.addChecksum(BleDataParser.hexToBytes("CF0000" + BleDataParser.reverseHex("%04X".format(weight)) +
            BleDataParser.reverseHex("%06X".format(impedance)) + "0000"))
        // Adding 1 makes the check byte mismatch; toByte wraps 0xFF round to 0x00.
        if (!goodCheck) frame[10] = (frame[10] + 1).toByte()
        // 2 leading bytes + 11 frame bytes + 4 padding bytes = 17, matching advLength.
        return "0000" + BleDataParser.bytesToHex(frame) + "00000000"
    }

    @Test
    fun lockedFrameInAdvertisementBecomesOneReading() {
        val model = PPDeviceModel("AA:BB:CC:DD:EE:FF", "Weight Scale")
        model.advLength = 17
        model.macAddressStart = 1
        val device = BleScanDevice()
        device.setDeviceModel(model)
        val readings = mutableListOf<PPBodyBaseModel>()
        device.addDataChangeListener(object : ScaleMeasureListener {
            override fun onMeasureCompleted(bodyBaseModel: PPBodyBaseModel?, ppDeviceModel: PPDeviceModel?) { readings += bodyBaseModel!! }
        })
        device.onDataReceived(advertisement(6550, 500, goodCheck = false))
        device.onDataReceived(advertisement(6550, 500))
        device.onDataReceived(advertisement(6550, 500))
        // 30 hex characters is 15 bytes, two short of the 17-byte advertisement.
        device.onDataReceived(advertisement(6550, 500).substring(0, 30))
        // Runs anything posted to the main thread before the readings are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(6550), readings.map { it.weight })
        assertEquals(500L, readings[0].impedance)
    }
}
