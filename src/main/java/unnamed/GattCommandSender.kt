/*
 * A sender is configured through its setters or through Builder, which returns a new, separate
 * sender. getInstance returns one shared sender, and that sender's client also serves any sender
 * that has none. All three send methods use the same path. Each write starts inside the previous
 * write's answer, so packets never overlap.
 */
package unnamed

import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleSendState
import java.util.UUID

/**
 * Writes commands to one characteristic of the connected scale. A list of packets goes out one
 * after the other; the callback hears PP_SEND_SUCCESS once all were written, PP_SEND_FAIL at the
 * first failed write, or PP_DEVICE_NO_CONNECT without a client, device or characteristic.
 */
class GattCommandSender private constructor() {
    private var device: PPDeviceModel? = null
    private var serviceUuid: UUID? = null
    private var characterUuid: UUID? = null
    private var bleClient: BleClient? = null

    fun setDevice(device: PPDeviceModel?) { this.device = device }
    fun setServiceUuid(uuid: UUID?) { serviceUuid = uuid }
    fun setCharacterUuid(uuid: UUID?) { characterUuid = uuid }
    fun setBleClient(client: BleClient?) { bleClient = client }

    /** The shared sender's client, for senders built without one. */
    fun init(client: BleClient?) { bleClient = client }

    fun sendData(bytes: ByteArray, callback: SendResultCallback?) = send(listOf(bytes), callback)

    fun sendDataListWithResponse(list: List<ByteArray>, callback: SendResultCallback?) = send(list, callback)

    fun sendDataListWithoutResponse(list: List<ByteArray>, callback: SendResultCallback?) = send(list, callback)

    private fun send(list: List<ByteArray>, callback: SendResultCallback?) {
        // The sender's own client comes first; without one, the shared instance's client is used.
        val client = bleClient ?: instance.bleClient
        val mac = device?.deviceMac
        val service = serviceUuid
        val character = characterUuid
        if (client == null || mac == null || service == null || character == null) {
            Logger.e("GattCommandSender no connection to write to")
            callback?.onResult(PPScaleSendState.PP_DEVICE_NO_CONNECT)
            return
        }
        fun next(i: Int) {
            // An empty list reaches this check at once and reports success with nothing written.
            if (i == list.size) {
                callback?.onResult(PPScaleSendState.PP_SEND_SUCCESS)
                return
            }
            Logger.d("GattCommandSender write " + BleDataParser.bytesToHex(list[i]))
            // A non-zero code stops the chain. For example, with three packets, a failed second
            // write reports PP_SEND_FAIL and the third is never sent.
            client.write(mac, service, character, list[i]) { code ->
                if (code == 0) next(i + 1) else callback?.onResult(PPScaleSendState.PP_SEND_FAIL)
            }
        }
        next(0)
    }

    /**
     * Every Builder makes its own sender, so settings on one never reach the shared instance.
     */
    class Builder {
        private val sender = GattCommandSender()
        fun setDevice(device: PPDeviceModel?) = apply { sender.device = device }
        fun setServiceUuid(uuid: UUID?) = apply { sender.serviceUuid = uuid }
        fun setCharacterUuid(uuid: UUID?) = apply { sender.characterUuid = uuid }
        fun setBleClient(client: BleClient?) = apply { sender.bleClient = client }
        fun build() = sender
    }

    companion object {
        /**
         * The shared sender that getInstance returns and whose client serves as the fallback.
         */
        private val instance = GattCommandSender()

        @JvmStatic
        fun getInstance() = instance
    }
}
