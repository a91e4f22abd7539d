package unnamed

import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPDeviceModel

/**
 * Fields of the scale's frames. A weight frame (CF/CE, 11 bytes): code, heart rate, flags, weight
 * in hundredths of a kilogram (2 bytes, little-endian), 3 reserved bytes, unit, status, check.
 * A clock: year (2 bytes, little-endian), month, day, hour, minute, second.
 */
object ParseUtils {
    /**
     * Offsets count hex characters, two per byte: bytes 3 and 4 swapped, "E803" gives 0x03E8 =
     * 1000, 10.00 kg.
     */
    @JvmStatic
    fun getWeight(frame: String): Int = BleDataParser.hexToInt(frame.substring(8, 10) + frame.substring(6, 8))

    /** The frame's unit code; a code the device does not list keeps kilograms. */
    @JvmStatic
    fun getUnit(frame: String, deviceModel: PPDeviceModel?): PPUnitType {
        // Byte 8 of the frame.
        val code = BleDataParser.hexToInt(frame.substring(16, 18))
        // A code no PPUnitType lists falls back to kilograms.
        return PPUnitType.values().firstOrNull { it.type == code } ?: PPUnitType.Unit_KG
    }

    /** "yyyy-MM-dd HH:mm:ss" from the 7-byte clock at hex offset [start]. */
    @JvmStatic
    fun getClock(hex: String, start: Int): String {
        // 14 hex characters are the 7 clock bytes; a shorter string throws.
        val c = hex.substring(start, start + 14)
        // Little-endian year: bytes "3412" give 0x1234.
        val year = BleDataParser.hexToInt(c.substring(2, 4) + c.substring(0, 2))
        // Each field zero-padded to two digits: 5 gives "05".
        val f = { i: Int -> "%02d".format(BleDataParser.hexToInt(c.substring(i, i + 2))) }
        return "%04d-%s-%s %s:%s:%s".format(year, f(4), f(6), f(8), f(10), f(12))
    }
}
