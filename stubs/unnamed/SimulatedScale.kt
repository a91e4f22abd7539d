package unnamed

import com.dornenex.bluetooth.library.model.BleGattCharacter
import com.dornenex.bluetooth.library.model.BleGattProfile
import com.dornenex.bluetooth.library.model.BleGattService
import java.util.Calendar
import java.util.UUID

/**
 * Stand-in for the Bluetooth radio and the scale it reaches (no Bluetooth on a JVM): a simulated
 * eight-electrode Wi-Fi body-fat scale, "CF577" at [MAC], speaking the Torre protocol that
 * DeviceManager2 and WeightDataManager expect. BleClient uses it as its BleRadio.
 * Advertising another model of Device.json ([name]) it is a scale of that kind; as a broadcast
 * model it takes no connection and advertises its weighings. As a food scale of Device.json (deviceType 4,
 * e.g. "Kitchen Scale") it connects, stops advertising while connected, as a connected food scale does, and a
 * stepOn() (food put on it) sends FoodScaleController's reading frames: AC, state (00 changing, then 01
 * settled), sign 01, the weight in 0.1 g (3 bytes, big-endian, from [weightKg]: 0.25 is 250 g) and unit 04
 * (grams). It ignores the food scale's commands (AD: unit, tare, information, switch).
 *
 * A run sets the reading with [weightKg] and [impedanceOhm] (two-leg impedance; the ten segment
 * impedances are derived from it), or with the system properties scale.weight and scale.impedance.
 * Someone stepping on it (stepOn) makes it send a weighing frame, the 20 and 100 kHz segment
 * impedances and the locked weight; a weighing made while no app is connected it keeps in its history, and once the app
 * sets its user (FD 37) while it keeps one it tells the app of new history (F2 03). It answers FD A0 with the
 * states of its body-fat and heart-rate switches (FD A0, byte 2 body fat, byte 3 heart rate: 00 on, 01 off), which
 * FD 41/38 and FD 44/43 switch on and off. It also answers
 * history (F2 00, erased by F2 02), unit (FD 00), time, sync (F9 01), Wi-Fi
 * network list (FB 00) and setup (09 packets), stored Wi-Fi name and its Wi-Fi module's MAC (F5 00: 0A and 0B frames), firmware upgrade (EF 00),
 * log transfer (01 01 01), battery and device information reads, and backlight level (F3 00 read, F3 01 set:
 * it answers F3 00 and its [light]). It keeps the measuring user that the
 * app sets (FD 37) until a factory reset (0D 00), and answers the state query (FB 01) with FB 02 while it
 * keeps one (bound), FB 01 in its factory state.
 */
object SimulatedScale : BleRadio {
    const val MAC = "CF:E7:55:27:B0:01"
    const val NAME = "CF577"
    const val WIFI_MAC = "CF:E7:55:27:B0:02"

    /** The model it advertises; another model of Device.json makes it a scale of that kind (see README). */
    @JvmField var name = NAME

    @JvmField var weightKg: Double = 72.0
    @JvmField var impedanceOhm: Int = 480
    @JvmField var power = 80
    @JvmField var unitCode = 0
    @JvmField var firmwareVersion = "1.0.0"
    /** Backlight level (10-100). */
    @JvmField var light = 50
    /** Networks in reach: SSID to password. */
    @JvmField val networks = linkedMapOf("HomeNet" to "secret123", "Office" to "office-pw")
    @JvmField var joinedSsid: String? = null
    /** The measuring user's frame (FD 37 ..) the app set last; null in the factory state. */
    @JvmField var user: String? = null
    /** The body-fat (impedance) and heart-rate measurements, switched by FD 41/38 and FD 44/43. */
    @JvmField var bodyFatOn = true
    @JvmField var heartRateOn = true
    /** Readings the scale keeps until the app syncs them: clock and weight (hundredths kg). */
    @JvmField val history = mutableListOf<Pair<Calendar, Int>>()

    private var connected = false
    private var scanning = false
    private var onAdvert: ((String, String, Int, ByteArray) -> Unit)? = null
    /** The Device.json entry of the model it advertises. */
    private val model get() = ScaleSdk.deviceConfigs?.firstOrNull { it.deviceName == name }
    /** As a broadcast model of Device.json (deviceConnectType 1) it takes no connection: its weighings are in its advertisements. */
    private val broadcast get() = model?.deviceConnectType == 1
    /** As a food scale of Device.json (deviceType 4) it sends FoodScaleController's AC frames. */
    private val food get() = model?.deviceType == 4
    private val notifies = mutableMapOf<UUID, (ByteArray) -> Unit>()
    private val wifiPackets = mutableListOf<ByteArray>()

    private val profile = BleGattProfile(listOf(
        BleGattService(GattProfileHelper.SERVICE_SCALE, listOf(
            BleGattCharacter(GattProfileHelper.CHAR_NOTIFY, 0x10),
            BleGattCharacter(GattProfileHelper.CHAR_WRITE, 0x08),
            BleGattCharacter(GattProfileHelper.CHAR_LOG, 0x1A))),
        BleGattService(GattProfileHelper.SERVICE_BATTERY, listOf(BleGattCharacter(GattProfileHelper.CHAR_BATTERY, 0x12))),
        BleGattService(GattProfileHelper.SERVICE_DEVICE_INFO, listOf("2a25", "2a26", "2a27", "2a28").map {
            BleGattCharacter(UUID.fromString("0000$it-0000-1000-8000-00805f9b34fb"), 0x02)
        })))

    override fun startScan(onFound: (String, String, Int, ByteArray) -> Unit) {
        scanning = true
        onAdvert = onFound
        if (food && connected) return
        // manufacturer data: battery level, reserved, function flags (bit 0: Wi-Fi)
        onFound(MAC, name, -55, byteArrayOf(power.toByte(), 0, 1))
    }

    override fun stopScan() {
        scanning = false
    }

    override fun connect(mac: String, onResult: (Int, BleGattProfile?) -> Unit) {
        if (mac != MAC || broadcast) return onResult(-1, null)
        connected = true
        onResult(0, profile)
    }

    override fun disconnect(mac: String) {
        connected = false
        notifies.clear()
    }

    override fun isConnected(mac: String) = connected && mac == MAC

    override fun setNotify(mac: String, service: UUID, character: UUID, onValue: ((ByteArray) -> Unit)?): Int {
        if (!isConnected(mac)) return -1
        // Any characteristic can be subscribed here, even one without the notify property, which a
        // real GATT client could not subscribe to.
        if (onValue == null) notifies.remove(character) else notifies[character] = onValue
        return 0
    }

    /**
     * Success is returned but the MTU is never stored, and send() notifies frames of any length,
     * where a BLE link caps a notification at the MTU minus 3 bytes.
     */
    override fun requestMtu(mac: String, mtu: Int) = if (isConnected(mac)) 0 else -1

    override fun read(mac: String, service: UUID, character: UUID): ByteArray? {
        if (!isConnected(mac)) return null
        // Only the 16-bit part of the characteristic UUID is matched and the service is ignored,
        // unlike a GATT read, which addresses both.
        return when (character.toString().substring(4, 8)) {
            "2a19" -> byteArrayOf(power.toByte())
            "2a25" -> "SN0001".toByteArray()
            "2a26" -> firmwareVersion.toByteArray()
            "2a27" -> "HW1.0".toByteArray()
            "2a28" -> "SW$firmwareVersion".toByteArray()
            else -> null
        }
    }

    override fun write(mac: String, service: UUID, character: UUID, value: ByteArray): Int {
        // The service and characteristic are not checked: a write to a read-only characteristic
        // such as 2A19 succeeds here, where a GATT server refuses it.
        if (!isConnected(mac)) return -1
        val hex = BleDataParser.bytesToHex(value)
        when {
            value[0] == CommandBuilder.CMD_WIFI.toByte() -> wifiPacket(value)
            // the module switches: body fat (FD A0 byte 2) and heart rate (byte 3), 00 on, 01 off
            hex.startsWith("FDA0") -> send(BleDataParser.bytesToHex(BleDataParser.addChecksum(BleDataParser.hexToBytes(
                "FDA0" + (if (bodyFatOn) "00" else "01") + (if (heartRateOn) "00" else "01") + "000000000000"))))
            hex == "F200" -> sendHistory()
            hex == "F202" -> history.clear()
            hex.startsWith("FD00") -> unitCode = value[2].toInt()
            hex.startsWith("FD37") -> {
                user = hex
                // new weighings for the user just set: the notice follows once the command's write has gone through
                if (history.isNotEmpty()) android.os.Handler(android.os.Looper.getMainLooper()).post { send("F203") }
            }
            hex == "FB01" -> send(if (user == null) "FB01" else "FB02")
            hex.startsWith("FD44") || hex.startsWith("FD43") || hex.startsWith("FD41") || hex.startsWith("FD38") -> {
                if (hex.startsWith("FD41") || hex.startsWith("FD38")) bodyFatOn = hex.startsWith("FD41") else heartRateOn = hex.startsWith("FD44")
                send("55" + hex.substring(0, 4) + hex.substring(hex.length - 2) + "AA")
            }
            hex == "F901" -> send("F901")
            hex == "F500" -> {
                send("0A010000" + BleDataParser.bytesToHex((joinedSsid ?: "").toByteArray()) + "00")
                send("0B010000" + BleDataParser.bytesToHex(WIFI_MAC.toByteArray()) + "00")
            }
            hex == "FB00" -> sendWifiList()
            hex == "F300" -> send("F300%02X".format(light))
            hex.startsWith("F301") -> { light = value[2].toInt(); send("F300%02X".format(light)) }
            // the upgrade ends after the command's write has gone through, as the scale's does
            hex == "EF00" -> android.os.Handler(android.os.Looper.getMainLooper()).post { firmwareVersion = "1.0.1"; send("EF00") }
            hex == "0D00" -> { history.clear(); unitCode = 0; joinedSsid = null; user = null }
            // log announcement: 01 01 01, length (4 bytes, little-endian), check
            hex == "010101" -> sendLog("0101010400000000000000", GattProfileHelper.CHAR_LOG)
            hex == "010102" -> { sendLog("0001" + BleDataParser.bytesToHex("boot".toByteArray()), GattProfileHelper.CHAR_LOG); sendLog("010103", GattProfileHelper.CHAR_LOG) }
        }
        return 0
    }

    private fun send(hex: String, character: UUID = GattProfileHelper.CHAR_NOTIFY) {
        notifies[character]?.invoke(BleDataParser.hexToBytes(hex))
    }

    private fun sendLog(hex: String, character: UUID) = send(hex, character)

    private fun le(value: Long, bytes: Int) = (0 until bytes).joinToString("") { "%02X".format((value shr (8 * it)) and 0xFF) }

    private fun weightFrame(weight: Int, status: Int): String {
        val body = "CF" + "00" + "00" + le(weight.toLong(), 2) + "000000" + "%02X".format(unitCode) + "%02X".format(status)
        return BleDataParser.bytesToHex(BleDataParser.addChecksum(BleDataParser.hexToBytes(body)))
    }

    /**
     * Segment impedances in ohms at 20 kHz (right arm, left arm, trunk, right leg, left leg), then 100 kHz: each is
     * 200 ohms plus a part of what the two-leg value has above 200, so that a two-leg value in the 200-1200 the
     * body-composition library takes gives segments in that range too, and one outside it segments outside it.
     */
    fun segments(): List<Long> {
        val above = impedanceOhm.toLong() - 200
        return listOf(65, 66, 50, 55, 56, 58, 59, 45, 49, 50).map { 200 + above * it / 100 }
    }

    /** Someone steps on the scale: it measures; food is put on a food scale. */
    fun stepOn() = if (food) weighFood() else measure()

    /** A food scale's reading: changing, then settled; the weight in 0.1 g, unit 04 (grams). */
    private fun weighFood() {
        val tenths = "%06X".format(Math.round(weightKg * 10000))
        listOf("00", "01").forEach { send("AC" + it + "01" + tenths + "04") }
    }

    private fun measure() {
        val weight = Math.round(weightKg * 100).toInt()
        // a broadcast scale's manufacturer data: two bytes, the weighing frame (then the locked one), padding to 17 bytes
        if (broadcast) return listOf(1, 0).forEach { if (scanning) onAdvert?.invoke(MAC, name, -55, BleDataParser.hexToBytes("0000" + weightFrame(weight, it) + "00000000")) }
        // a weighing handed over live is not kept; one made while no app is connected waits for a sync
        if (!connected) return run { history.add(Calendar.getInstance() to weight) }
        send(weightFrame(weight, 1))
        val seg = segments()
        send("BF00" + seg.take(5).joinToString("") { le(it, 4) })
        send("BF01" + seg.drop(5).joinToString("") { le(it, 4) })
        send(weightFrame(weight, 0))
    }

    private fun clock(c: Calendar) = le(c.get(Calendar.YEAR).toLong(), 2) +
        listOf(c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY),
            c.get(Calendar.MINUTE), c.get(Calendar.SECOND)).joinToString("") { "%02X".format(it) }

    /** Each record: F2 01 AA, clock, then type-length-value items (1 weight, 4-13 impedances). */
    private fun sendHistory() {
        val seg = segments()
        for ((time, weight) in history) {
            val items = "0102" + le(weight.toLong(), 2) +
                seg.mapIndexed { i, z -> "%02X".format(4 + i) + "04" + le(z, 4) }.joinToString("")
            send("F201AA" + clock(time) + items)
        }
        send("F200")
    }

    /** Each network: 00 00, signal, 17 characters of BSSID, SSID, 00; then FB 00. */
    private fun sendWifiList() {
        networks.keys.forEachIndexed { i, ssid ->
            val bssid = "AA:BB:CC:DD:EE:%02X".format(i)
            send("0000" + "%02X".format(80 - i * 10) + BleDataParser.bytesToHex((bssid + ssid).toByteArray()) + "00")
        }
        send("FB00")
    }

    /** Joins the network once the last packet is in: F7 00 on success, F8 00 on a wrong SSID or password. */
    private fun wifiPacket(packet: ByteArray) {
        wifiPackets.add(packet)
        if (packet[2] != packet[1]) return
        val payload = wifiPackets.flatMap { it.copyOfRange(4, 4 + it[3]).toList() }.toByteArray()
        wifiPackets.clear()
        val split = payload.indexOf(0)
        val ssid = String(payload, 0, split)
        val password = String(payload, split + 1, payload.size - split - 1)
        if (networks[ssid] == password) {
            joinedSsid = ssid
            send("F700")
        } else {
            send("F800")
        }
    }

    init {
        reset()
    }

    /** Back to a scale just out of the box, with the reading the system properties give. */
    fun reset() {
        weightKg = System.getProperty("scale.weight")?.toDoubleOrNull() ?: 72.0
        impedanceOhm = System.getProperty("scale.impedance")?.toIntOrNull() ?: 480
        name = System.getProperty("scale.model") ?: NAME
        connected = false
        notifies.clear()
        history.clear()
        unitCode = 0
        joinedSsid = null
        user = null
        bodyFatOn = true
        heartRateOn = true
        firmwareVersion = "1.0.0"
        light = 50
    }
}
