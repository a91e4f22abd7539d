package unnamed

import java.util.UUID

/** Subscription result (code 0 = on) and the values a characteristic notifies. */
interface BleGattCallback2 {
    fun onResponse(code: Int)
    /**
     * BleClient calls both on the main thread. onResponse -1 means the mac, service or
     * characteristic was missing.
     */
    fun onNotify(service: UUID, character: UUID, value: ByteArray)
}
