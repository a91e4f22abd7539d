package unnamed

import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPUserModel

/**
 * Readings of the scales that send 11-byte weight frames (CF) in their advertisements or
 * notifications (broadcast, connecting and in-scale kinds; the Torre scales go through
 * WeightDataManager). A frame: CF, heart rate, flags, weight in hundredths of a kilogram (2 bytes,
 * little-endian), two-leg impedance (3 bytes, little-endian, 0 when not measured), unit, status
 * (01 weighing, 00 locked), and a check byte, the XOR of the ten before it. History: F2 01 records
 * (F2 01 AA, clock, type-length-value items, type 1 the weight), then F2 00.
 */
object ScaleDataManager {
    /**
     * Returns the object itself, for callers that expect getInstance.
     */
    fun getInstance(): ScaleDataManager = this

    private var measureListener: ScaleMeasureListener? = null
    private var historyCallback: HistoryCallback2? = null
    /** The last locked frame: a scale repeats it in every advertisement until the next weighing. */
    private var lastLockedFrame: String? = null

    fun setDataChangeListener(listener: ScaleMeasureListener?) {
        measureListener = listener
    }

    fun setHistoryDataInterface(callback: HistoryCallback2?) {
        historyCallback = callback
    }

    /** Whether the frame's last byte is the XOR of the bytes before it. */
    fun checkSign(data: String?): Boolean {
        // Null, fewer than two bytes or an odd hex length cannot hold data plus a check byte, so
        // the frame is refused.
        if (data == null || data.length < 4 || data.length % 2 != 0) return false
        val bytes = BleDataParser.hexToBytes(data)
        // addChecksum over all but the last byte yields the expected check as its last byte, which
        // must equal the frame's own last byte.
        return BleDataParser.addChecksum(bytes.copyOf(bytes.size - 1)).last() == bytes.last()
    }

    /** One frame (hex) from [deviceModel], measured for [userModel] where the scale takes one. */
    fun processData(data: String?, deviceModel: PPDeviceModel?, userModel: PPUserModel? = null) {
        data ?: return
        when {
            // Only the first 11 bytes (22 hex chars) are parsed; anything after them is dropped,
            // and a shorter CF frame is only logged.
            data.startsWith("CF") && data.length >= 22 -> weightFrame(data.substring(0, 22), deviceModel, userModel)
            data.startsWith("F201") -> historyRecord(data, deviceModel)
            data.startsWith("F200") -> historyCallback?.onHistoryEnd(deviceModel)
            else -> AppLogger.info("ScaleDataManager unknown data:$data")
        }
    }

    private fun weightFrame(frame: String, deviceModel: PPDeviceModel?, userModel: PPUserModel?) {
        // Hex chars 18-19 are byte 9, the status byte; 00 means locked.
        val locked = frame.substring(18, 20) == "00"
        // A locked frame equal to the last one is the same weighing repeated in a later
        // advertisement, so it is not reported twice. An unlocked frame clears the memory, so the
        // next lock is reported even if identical.
        if (locked && frame == lastLockedFrame) return
        lastLockedFrame = if (locked) frame else null
        val model = PPBodyBaseModel()
        model.weight = ParseUtils.getWeight(frame)
        // Bytes 5-7 (hex 10-15) are the impedance, little-endian, so they are reversed before
        // reading: "102700" becomes "002710", which is 10000.
        model.impedance = BleDataParser.hexToInt(BleDataParser.reverseHex(frame.substring(10, 16))).toLong()
        model.heartRate = BleDataParser.hexToInt(frame.substring(2, 4))
        model.unit = ParseUtils.getUnit(frame, deviceModel)
        model.deviceModel = deviceModel
        model.userModel = userModel
        if (locked) {
            // A locked frame reports final, then completed; unlocked frames only report progress.
            measureListener?.onBodyBaseFinal(model, deviceModel)
            measureListener?.onMeasureCompleted(model, deviceModel)
        } else {
            measureListener?.onBodyBaseMeasured(model, deviceModel)
        }
    }

    private fun historyRecord(data: String, deviceModel: PPDeviceModel?) {
        // Below 20 hex chars (10 bytes) there is no room for F2 01 AA and the 7-byte clock, so the
        // record is dropped.
        if (data.length < 20) return
        val clock = ParseUtils.getClock(data, 6)
        val model = PPBodyBaseModel()
        // Items start after the 10-byte header. The weight is item type 1, little-endian; a record
        // with no type 1 item leaves the weight unset.
        WeightDataManager.parseItems(BleDataParser.hexToBytes(data.substring(20))).firstOrNull { it.type == 1 }?.let {
            model.weight = BleDataParser.hexToInt(BleDataParser.reverseHex(BleDataParser.bytesToHex(it.data)))
        }
        model.deviceModel = deviceModel
        model.dateStr = clock
        historyCallback?.onHistoryData(model, clock)
    }
}
