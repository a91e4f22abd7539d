/*
 * Two paths feed the same parser onFrame. A connected scale calls connectDevice with listeners;
 * then onConnectResponse subscribes to the notify characteristic and passes each notification on.
 * A broadcast scale passes the advertisement's hex text, and the frame is cut from it right away.
 * Commands go out through send, which writes only while the client reports the scale connected.
 * Subclasses are singleton objects, so the listener set by the latest connectDevice call hears
 * every frame.
 */
package unnamed

import com.dornenex.bluetooth.library.model.BleGattProfile
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.business.state.PPBleWorkState
import com.norveto.ppscale.vo.LFFoodScaleGeneral
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleDefine

/**
 * A food scale reached through the SDK's client: connected ones (Egg, Fish) through the scale
 * service's notify and write characteristics, broadcast ones (Grapes, Hamburger) through their
 * advertisements. A reading frame is AC, state (00 changing, 01 settled, 02 overload), sign
 * (thanZero: 00 negative), weight in 0.1 g (3 bytes, big-endian) and the PPUnitType code; commands
 * are AD with a command byte (01 unit, 02 tare, 03 information, 04 switch) and its value.
 */
abstract class FoodScaleController : BaseBleDevice() {
    /**
     * Each connectDevice call replaces it; onFrame drops frames while it is null.
     */
    protected var foodListener: FoodScaleListener? = null
    protected var connectListener: ScaleConnectListener? = null

    /** Connects and reads the scale's frames (Egg, Fish). */
    fun connectDevice(deviceModel: PPDeviceModel, listener: FoodScaleListener, connectListener: ScaleConnectListener?) {
        foodListener = listener
        this.connectListener = connectListener
        // The connection itself is made by BaseBleDevice with the shared DeviceManager listener;
        // its answer arrives in onConnectResponse.
        super.connectDevice(deviceModel, DeviceManager.bleListener)
    }

    /** Reads the frame that a broadcast scale's advertisement carries (Grapes, Hamburger). */
    fun connectDevice(deviceModel: PPDeviceModel, data: String?, listener: FoodScaleListener) {
        foodListener = listener
        this.deviceModel = deviceModel
        // With null data the listener and model are still kept, but nothing is parsed.
        val frame = data?.let { BleDataParser.hexToBytes(it) } ?: return
        // The frame starts at the first 0xAC byte; any bytes before it are dropped, and an
        // advertisement with no 0xAC byte gives nothing.
        val start = frame.indexOf(FRAME.toByte())
        if (start >= 0) onFrame(frame.copyOfRange(start, frame.size))
    }

    override fun onConnectResponse(code: Int, profile: BleGattProfile?) {
        val mac = deviceModel?.deviceMac
        // A non-zero code or a model without a MAC reports a failed connection and skips the
        // subscription.
        if (code != 0 || mac == null) {
            report(PPBleWorkState.PPBleWorkStateConnectFailed)
            return
        }
        ScaleSdk.sdk?.notify(mac, GattProfileHelper.SERVICE_SCALE, GattProfileHelper.CHAR_NOTIFY, object : BleGattCallback2 {
            override fun onNotify(service: java.util.UUID, character: java.util.UUID, value: ByteArray) = onFrame(value)
            override fun onResponse(code: Int) {
                // The scale is reported writable only once the notify subscription succeeds.
                if (code == 0) report(PPBleWorkState.PPBleWorkStateWritable)
            }
        })
    }

    fun setUnit(unitType: PPUnitType) = send(byteArrayOf(CMD, 0x01, unitType.type.toByte()), null)

    /** Tares the scale. */
    fun refresh() = send(byteArrayOf(CMD, 0x02, 0x00), null)

    fun requestScaleInfo(sendResultCallBack: SendResultCallback?) = send(byteArrayOf(CMD, 0x03, 0x00), sendResultCallBack)

    protected fun send(bytes: ByteArray, callback: SendResultCallback?) {
        val mac = deviceModel?.deviceMac
        val client = ScaleSdk.sdk
        // Any connect status other than 2, or a missing MAC or client, answers
        // PP_DEVICE_NO_CONNECT without writing.
        if (mac == null || client == null || client.getConnectStatus(mac) != 2) {
            callback?.onResult(com.norveto.ppscale.vo.PPScaleSendState.PP_DEVICE_NO_CONNECT)
            return
        }
        client.write(mac, GattProfileHelper.SERVICE_SCALE, GattProfileHelper.CHAR_WRITE, bytes) { code ->
            callback?.onResult(if (code == 0) com.norveto.ppscale.vo.PPScaleSendState.PP_SEND_SUCCESS else com.norveto.ppscale.vo.PPScaleSendState.PP_SEND_FAIL)
        }
    }

    private fun onFrame(value: ByteArray) {
        val model = deviceModel ?: return
        // Frames shorter than 7 bytes, or frames that do not start with 0xAC, are ignored.
        if (value.size < 7 || value[0] != FRAME.toByte()) return
        val listener = foodListener ?: return
        // State 02 (overload) reports an error before any weight is read.
        if (value[1].toInt() == 2) {
            listener.onError()
            return
        }
        // The masks keep the bytes from sign-extending. For example, bytes 00 04 D2 give 0x0004D2
        // = 1234 tenths, which is 123.4.
        val tenths = ((value[3].toInt() and 0xFF) shl 16) or ((value[4].toInt() and 0xFF) shl 8) or (value[5].toInt() and 0xFF)
        // An unknown unit code falls back to grams.
        val unit = PPUnitType.values().firstOrNull { it.type == value[6].toInt() } ?: PPUnitType.PPUnitG
        val general = LFFoodScaleGeneral(tenths / 10.0, value[2].toInt(), unit)
        val shown = DeviceProtocolChecker.formatFoodWeight(general, model)
        // A sign byte of 00 makes the weight negative; any other value keeps it positive.
        val grams = if (general.thanZero == 0) -general.lfWeightKg else general.lfWeightKg
        val connectType = DeviceProtocolChecker.connectTypeToInt(model.deviceConnectType)
        // Only state 01 is a settled result and carries the stored device; 00 and any other state
        // report a changing weight.
        if (value[1].toInt() == 1) {
            listener.onMeasureResult(grams, shown, DeviceProtocolChecker.unitLabel(unit), unit, DeviceProtocolChecker.toDbDevice(model), connectType)
        } else {
            listener.onMeasuring(grams, shown, DeviceProtocolChecker.unitLabel(unit), unit, connectType)
        }
    }

    companion object {
        const val FRAME = 0xAC
        /**
         * Command bytes are signed Kotlin bytes, so 0xAD must be converted; FRAME stays an Int and
         * is converted where it is compared.
         */
        const val CMD: Byte = 0xAD.toByte()
    }
}
