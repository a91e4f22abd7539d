package unnamed

import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleSendState
import java.util.UUID

/**
 * Writes commands to a scale's write characteristic through ScaleSdk's BleClient (BaseBleDevice.getSender).
 * Each write's result goes to the callback given with it, else to the send listener: PP_SEND_SUCCESS,
 * PP_SEND_FAIL when the scale refused it, PP_DEVICE_NO_CONNECT when there is no client or target yet.
 */
class BleCommandSender {
    private var deviceModel: PPDeviceModel? = null
    private var service: UUID? = null
    private var character: UUID? = null
    private var sendListener: SendResultCallback? = null

    /**
     * getSender calls this on each use. Any field may be null until a target is set.
     */
    fun target(deviceModel: PPDeviceModel?, service: UUID?, character: UUID?) {
        this.deviceModel = deviceModel
        this.service = service
        this.character = character
    }

    fun setSendListener(listener: SendResultCallback?) {
        sendListener = listener
    }

    fun send(data: ByteArray, callback: SendResultCallback?) {
        // A per-call callback takes the place of the send listener, which then hears nothing for
        // that write.
        val result = callback ?: sendListener
        val client = ScaleSdk.sdk
        val mac = deviceModel?.deviceMac
        // These are copied to locals so the null checks below smart-cast for the write.
        val service = service
        val character = character
        // With no client or no target, nothing is written and the send is reported as no
        // connection.
        if (client == null || mac == null || service == null || character == null) {
            result?.onResult(PPScaleSendState.PP_DEVICE_NO_CONNECT)
            return
        }
        client.write(mac, service, character, data) { code ->
            result?.onResult(if (code == 0) PPScaleSendState.PP_SEND_SUCCESS else PPScaleSendState.PP_SEND_FAIL)
        }
    }

    /** A command of several packets, written one after another; the result of each goes to the callback. */
    fun sendPackets(packets: List<ByteArray>, callback: SendResultCallback?) {
        // Packets go out back to back without waiting for results. The callback hears once per
        // packet.
        packets.forEach { send(it, callback) }
    }

    fun configWifi(ssid: String, password: String?, callback: SendResultCallback?) {
        sendPackets(CommandBuilder.buildWifiConfigCommand(ssid, password), callback)
    }

    fun syncUnit(unit: PPUnitType?, address: String?, mode: Int) {
        send(CommandBuilder.userInfoCommand(unit, null, deviceModel), null)
    }

    fun startMeasurement() {
        send(CommandBuilder.measureCommand(), null)
    }
}
