package unnamed

/** Hex and byte helpers of the scale protocol; hex strings are upper case, two characters a byte. */
object BleDataParser {
    /**
     * Masking with 0xFF keeps negative bytes to two digits: -1 gives FF, not FFFFFFFF.
     */
    @JvmStatic
    fun bytesToHex(bytes: ByteArray?): String = bytes?.joinToString("") { "%02X".format(it.toInt() and 0xFF) } ?: ""

    /**
     * An odd length drops the last digit, and a pair that is not hex throws NumberFormatException.
     */
    @JvmStatic
    fun hexToBytes(hex: String): ByteArray = ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    /** An unsigned big-endian number; empty or malformed hex gives 0. */
    @JvmStatic
    fun hexToInt(hex: String?): Int = hex?.takeIf { it.isNotEmpty() }?.toLongOrNull(16)?.toInt() ?: 0

    /** Two hex digits at least. */
    @JvmStatic
    fun intToHex(value: Int): String = Integer.toHexString(value).uppercase().let { if (it.length % 2 == 1) "0$it" else it }

    /** Left-pads with zeros to [length] characters. */
    @JvmStatic
    fun padHex(hex: String, length: Int): String = hex.padStart(length, '0')

    /** Reverses the byte order (little-endian <-> big-endian). */
    @JvmStatic
    fun reverseHex(hex: String): String = hex.chunked(2).reversed().joinToString("")

    /** UTF-8 text of the bytes, stopping at the first zero byte. */
    @JvmStatic
    fun hexToString(hex: String): String {
        val bytes = hexToBytes(hex)
        // With no zero byte the whole array is text. A leading zero gives an empty string.
        val end = bytes.indexOf(0).let { if (it < 0) bytes.size else it }
        return String(bytes, 0, end, Charsets.UTF_8)
    }

    /**
     * This decodes as UTF-8, the same as hexToString, not as strict ASCII.
     */
    @JvmStatic
    fun hexToAscii(hex: String): String = hexToString(hex)

    /** Appends the XOR of all bytes, the frame check of the scale's commands (FD 44 ... gives B9). */
    @JvmStatic
    fun addChecksum(bytes: ByteArray): ByteArray {
        var x = 0
        // Masking keeps x within 0..255. For example, FD xor 44 gives B9, and an empty array
        // appends 00.
        for (b in bytes) x = x xor (b.toInt() and 0xFF)
        return bytes + x.toByte()
    }
}
