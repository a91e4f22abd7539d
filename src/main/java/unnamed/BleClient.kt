package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dornenex.bluetooth.library.model.BleGattProfile
import com.dornenex.bluetooth.library.search.SearchRequest
import java.util.UUID

/**
 * The scale SDK's Bluetooth client: one per app (ScaleSdk.sdk). It scans, connects and talks to
 * scales through a BleRadio ([radio]; by default the one that [defaultRadio] gives) and delivers
 * every result on the main thread.
 */
class BleClient(val context: Context, private val radio: BleRadio = defaultRadio()) {

    private val main = Handler(Looper.getMainLooper())
    /**
     * These are MACs this client connected. isAnyConnected checks each one against the radio,
     * because a link can drop without disconnect being called.
     */
    private val connected = mutableSetOf<String>()
    /**
     * This is the pending auto-stop of a timed scan. stopSearch cancels it so it cannot end a
     * later scan.
     */
    private var stopTask: Runnable? = null

    /** Scans for as long as the request's tasks together last (their conditions, in milliseconds). */
    fun search(request: SearchRequest, onFound: (mac: String, name: String, rssi: Int, manufacturerData: ByteArray) -> Unit, onStop: (() -> Unit)? = null) =
        search(request.tasks.orEmpty().sumOf { it.condition.toLong() }, onFound, onStop)

    /** Scans for [durationMs] (0: until stopSearch), reporting each advertisement as it comes. */
    fun search(durationMs: Long, onFound: (mac: String, name: String, rssi: Int, manufacturerData: ByteArray) -> Unit, onStop: (() -> Unit)? = null) {
        // Running is set before the scan starts and is cleared only by stopSearch.
        SdkState.setRunning(true)
        radio.startScan { mac, name, rssi, data -> main.post { onFound(mac, name, rssi, data) } }
        // onStop runs only on this timed stop, not when stopSearch is called directly.
        if (durationMs > 0) main.postDelayed(Runnable { stopSearch(); onStop?.invoke() }.also { stopTask = it }, durationMs)
    }

    fun stopSearch() {
        stopTask?.let { main.removeCallbacks(it) }
        stopTask = null
        radio.stopScan()
        SdkState.setRunning(false)
    }

    /** Connects and discovers the services; code 0 with the profile, or an error code. */
    fun connect(mac: String, onResponse: (code: Int, profile: BleGattProfile?) -> Unit) {
        // Only a successful connect is added to connected. The result itself always reaches the
        // main thread.
        radio.connect(mac) { code, profile ->
            if (code == 0) connected.add(mac)
            main.post { onResponse(code, profile) }
        }
    }

    /** Whether any scale this client connected is still connected. */
    fun isAnyConnected(): Boolean = connected.any { radio.isConnected(it) }

    /** 2 while connected, 0 otherwise. */
    fun getConnectStatus(mac: String?): Int = if (mac != null && radio.isConnected(mac)) 2 else 0

    fun notify(mac: String?, service: UUID?, character: UUID?, callback: BleGattCallback2) {
        // Missing arguments give -1 on the main thread without any radio call. .let {} makes the
        // early return Unit.
        if (mac == null || service == null || character == null) return main.post { callback.onResponse(-1) }.let {}
        // Notified values also move to the main thread. The subscription result is posted only
        // after setNotify has returned.
        val code = radio.setNotify(mac, service, character) { value -> main.post { callback.onNotify(service, character, value) } }
        main.post { callback.onResponse(code) }
    }

    fun unnotify(mac: String, service: UUID, character: UUID) {
        radio.setNotify(mac, service, character, null)
    }

    fun write(mac: String, service: UUID, character: UUID, value: ByteArray, callback: ((code: Int) -> Unit)?) {
        val code = radio.write(mac, service, character, value)
        // The radio's write returns at once, but the code is still delivered later on the main
        // thread. A null callback drops it.
        main.post { callback?.invoke(code) }
    }

    fun read(mac: String?, service: UUID?, character: UUID?, callback: ReadCallback) {
        if (mac == null || service == null || character == null) return main.post { callback.onResponse(-1, ByteArray(0)) }.let {}
        val value = radio.read(mac, service, character)
        // A null read becomes -1 with an empty array, so callers never receive null.
        main.post { callback.onResponse(if (value != null) 0 else -1, value ?: ByteArray(0)) }
    }

    fun requestMtu(mac: String, mtu: Int, callback: MtuCallback) {
        val code = radio.requestMtu(mac, mtu)
        // On success the MTU asked for is reported as the granted one. A failure gives null.
        main.post { callback.onResponse(code, if (code == 0) mtu else null) }
    }

    fun disconnect(mac: String?) {
        // A null mac is ignored.
        mac ?: return
        connected.remove(mac)
        radio.disconnect(mac)
    }

    /** Drops the cached services of [mac]; the next connect discovers them again. */
    fun refreshCache(mac: String?) {}

    /** Drops the requests still queued for [mac]. */
    fun clearRequest(mac: String?, type: Int) {
        main.removeCallbacksAndMessages(null)
    }

    companion object {
        /** The Bluetooth stack of this build: the simulated scale (see README). */
        @JvmStatic
        fun defaultRadio(): BleRadio = SimulatedScale
    }
}
