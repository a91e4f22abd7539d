/*
 * Gives Java callers a static hex conversion by passing the bytes to BleDataParser.
 */
package unnamed

object ByteUtils {
    @JvmStatic
    fun bytesToString(bytes: ByteArray?): String = BleDataParser.bytesToHex(bytes)
}
