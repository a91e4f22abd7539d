package unnamed

import com.dornenex.bluetooth.library.model.BleGattProfile
import java.util.UUID

/**
 * What BleClient needs from a Bluetooth stack: scan for advertisements, connect (with service
 * discovery), characteristic read, write and notify, MTU. Results come back on the radio's own
 * thread; BleClient hands them to the main thread. Return codes: 0 = done, anything else failed.
 */
interface BleRadio {
    fun startScan(onFound: (mac: String, name: String, rssi: Int, manufacturerData: ByteArray) -> Unit)
    fun stopScan()
    /**
     * onResult may run on the radio's thread, and BleClient reposts it to the main thread.
     */
    fun connect(mac: String, onResult: (code: Int, profile: BleGattProfile?) -> Unit)
    fun disconnect(mac: String)
    fun isConnected(mac: String): Boolean
    /**
     * A null onValue turns the notifications off, as BleClient.unnotify does.
     */
    fun setNotify(mac: String, service: UUID, character: UUID, onValue: ((ByteArray) -> Unit)?): Int
    fun write(mac: String, service: UUID, character: UUID, value: ByteArray): Int
    /**
     * Null means the read failed, and BleClient reports that as -1.
     */
    fun read(mac: String, service: UUID, character: UUID): ByteArray?
    fun requestMtu(mac: String, mtu: Int): Int
}
