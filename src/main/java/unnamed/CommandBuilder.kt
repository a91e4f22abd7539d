package unnamed

import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPUserGender
import com.norveto.ppscale.vo.PPUserModel

/**
 * Multi-packet commands of a Torre scale. Each packet: command, packet count, packet index (from
 * 1), payload length, and up to 16 payload bytes. The payload of the Wi-Fi command is the SSID, a
 * zero byte and the password; of the server commands, the domain.
 */
object CommandBuilder {
    const val CMD_WIFI = 0x09
    const val CMD_SERVER_DOMAIN = 0x0C
    const val CMD_SERVER_DOMAIN_SILENT = 0x0E

    /**
     * Both strings are encoded as UTF-8. Example: "ab" with "cd" gives 61 62 00 63 64, one packet.
     * A null password leaves the SSID and the zero byte.
     */
    @JvmStatic
    fun buildWifiConfigCommand(ssid: String, password: String?): List<ByteArray> =
        packets(CMD_WIFI, ssid.toByteArray() + 0 + (password ?: "").toByteArray())

    @JvmStatic
    fun buildServerDomainCommand(domain: String): List<ByteArray> = packets(CMD_SERVER_DOMAIN, domain.toByteArray())

    @JvmStatic
    fun buildServerDomainSilentCommand(url: String): List<ByteArray> = packets(CMD_SERVER_DOMAIN_SILENT, url.toByteArray())

    /** Start measurement (FD A0), as DeviceManager2 sends it. */
    @JvmStatic
    fun measureCommand(): ByteArray = BleDataParser.hexToBytes("FDA000000000000000005D")

    /** Ask the scale for its stored readings (F2 00); it answers with F2 01 records and F2 00. */
    @JvmStatic
    fun syncHistoryData(): ByteArray = BleDataParser.hexToBytes("F200")

    /**
     * Unit and user (FD 00): unit, mode (02 athlete), sex (00 female, 01 male), age, height in cm,
     * padded to ten bytes with the checksum after them; the scale weighs in that unit and a scale
     * that computes the body composition itself computes it for that user. No user: the unit alone.
     */
    @JvmStatic
    fun userInfoCommand(unit: PPUnitType?, userModel: PPUserModel?, deviceModel: PPDeviceModel?): ByteArray {
        // Age and height keep only their low byte, e.g. 30 and 175 become 1E AF. Any sex other
        // than female is sent as 01. Without a user the seven bytes after the unit are zero.
        val hex = "FD00" + "%02X".format(UnitUtil.getUnitIndex(unit)) + if (userModel == null) "00000000000000" else
            (if (userModel.isAthleteMode) "02" else "00") + (if (userModel.sex == PPUserGender.PPUserGenderFemale) "00" else "01") +
                "%02X%02X".format(userModel.age and 0xFF, userModel.userHeight and 0xFF) + "000000"
        // The checksum is appended after the ten bytes.
        return BleDataParser.addChecksum(BleDataParser.hexToBytes(hex))
    }

    /** Sync (F9 01): the scale acknowledges with F9 01. */
    @JvmStatic
    fun syncCommand(): ByteArray = BleDataParser.hexToBytes("F901")

    /** Erase the stored readings (F2 02). */
    @JvmStatic
    fun deleteHistoryCommand(): ByteArray = BleDataParser.hexToBytes("F202")

    /** Read the name of the network the scale joined (F5 00); it answers 0A packets. */
    @JvmStatic
    fun wifiNameCommand(): ByteArray = BleDataParser.hexToBytes("F500")

    /** List the networks in the scale's reach (FB 00). */
    @JvmStatic
    fun wifiListCommand(): ByteArray = BleDataParser.hexToBytes("FB00")

    /** Read the backlight level (F3 00); the scale answers F3 00 and its level (one byte, 10-100). */
    @JvmStatic
    fun readLightCommand(): ByteArray = BleDataParser.hexToBytes("F300")

    /** Set the backlight level (F3 01, then the level, one byte); the scale answers as to a read, with the level it took. */
    @JvmStatic
    fun setLightCommand(light: Int): ByteArray = BleDataParser.hexToBytes("F301%02X".format(light))

    private fun packets(cmd: Int, payload: ByteArray): List<ByteArray> {
        // An empty payload still makes one packet of length 0. Example: 20 bytes give two packets
        // with count 2, index 1 carrying 16 bytes and index 2 carrying 4.
        val chunks = if (payload.isEmpty()) listOf(payload) else payload.toList().chunked(16).map { it.toByteArray() }
        return chunks.mapIndexed { i, chunk ->
            byteArrayOf(cmd.toByte(), chunks.size.toByte(), (i + 1).toByte(), chunk.size.toByte()) + chunk
        }
    }
}
