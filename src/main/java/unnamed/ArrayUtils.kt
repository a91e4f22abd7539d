package unnamed

/**
 * [to] is inclusive, so subBytes(data, 2, 4) returns three bytes: indices 2, 3 and 4.
 */
object ArrayUtils {
    /** Bytes [from] to [to], both included. */
    @JvmStatic
    fun subBytes(data: ByteArray, from: Int, to: Int): ByteArray = data.copyOfRange(from, to + 1)
}
