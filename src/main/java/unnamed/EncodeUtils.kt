package unnamed

/** Work modes of a Torre connection, its MTU, and the impedance field codec. */
object EncodeUtils {
    const val MODE_DEFAULT = 0
    const val MODE_WIFI_CONFIG = 1
    const val MODE_WIFI_LIST = 2
    const val STATE_IDLE = 0
    const val STATE_LOG_TRANSFER = 1
    const val MTU_SIZE = 247

    @JvmField
    var lastSendTime = 0L

    /** An encoded impedance: four bytes, little-endian, unsigned. */
    @JvmStatic
    fun decodeHex(hex: String): Long = BleDataParser.hexToBytes(hex).reversedArray()
        .fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xFF) }

    /**
     * The inverse of decodeHex: the value is padded to eight hex digits, then its bytes are
     * reversed. For example, 500 gives 000001F4, which is sent as F4010000.
     */
    @JvmStatic
    fun encodeHex(value: Long): String = BleDataParser.reverseHex(BleDataParser.padHex(java.lang.Long.toHexString(value).uppercase(), 8))
}
