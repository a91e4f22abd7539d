/*
 * Bit and byte helpers for ByteString code: rotation, byte-order reversal, sign-aware Byte
 * conversions, hex text and bounds checks. Two shared sentinels let callers pass "no value"
 * without null: emptyCount, which is compared by value, and cursorNone, which is compared by
 * identity.
 */
package unnamed

import okio.ByteString

/**
 * Holds the shared state and primitive functions of ByteString implementations.
 */
object ByteStrings {
    val emptyCount: Int = -1234567890
    /**
     * resolveCursor detects this instance with !== and returns a fresh Cursor in its place.
     */
    val cursorNone: LocalBuffer.Cursor = LocalBuffer.Cursor()
    fun Int.rotateRight(bitCount:Int):Int{
        // The low bitCount bits move to the top, so 1.rotateRight(1) gives Int.MIN_VALUE.
        return shl(32 - bitCount) or (this ushr bitCount)
    }

    fun Long.rotateRightLong(bitCount:Int):Long{
        return shl(64 - bitCount) or ushr(bitCount)
    }

//    ------------------------------------------------ 逆转字节 -----------------------------------------------------------
    fun Int.reverseBytesInt():Int{
        // Each byte is masked and moved to its mirrored slot, so 0x12345678 becomes 0x78563412.
        // Using ushr on the top byte stops the sign from filling in.
        return (this and 0xff).shl(24) or (this and 0xff00).shl(8) or (this and 0xff0000).ushr(8) or (this and 0xffffff.inv()).ushr(24)
    }

    fun Long.reverseBytesLong():Long{
        // The last mask is the inverse of the low seven bytes, which is the top byte, and ushr
        // moves it down without sign fill.
        return (this and 0xffL).shl(56) or (this and 0xff00L).shl(40) or (this and 0xff0000L).shl(24) or (this and 0xff000000L).shl(8) or
                (this and 0xff00000000L).ushr(8) or (this and 0xff0000000000L).ushr(24) or (this and 0xff000000000000L).ushr(40) or (this and 0xffffffffffffffL.inv()).ushr(56)

    }

    fun Short.reverseBytesShort():Short{
        // Masking with 0xffff drops the sign extension from toInt, so a negative short swaps
        // cleanly, just as 0x1234 becomes 0x3412.
        val intAnd = toInt() and 0xffff
        return ((intAnd and 0xff) shl 8 or (intAnd and 0xff00 ushr 8)).toShort()
    }

    fun resolveCursor(unsafeCursor: LocalBuffer.Cursor) : LocalBuffer.Cursor {
        return unsafeCursor.takeIf { it !== cursorNone } ?: LocalBuffer.Cursor()
    }

    fun ByteString.indexOrSize(position:Int): Int {
        // Only the emptyCount sentinel is replaced: a 5-byte string given emptyCount yields 5, and
        // any other position is returned unchanged.
        return position.takeUnless { it == emptyCount } ?: size
    }

    fun Byte.shiftLeftByte(other:Int) : Int {
        return toInt() shl other
    }

    fun Byte.shiftRightByte(other:Int) : Int {
        // shr is arithmetic, so a negative byte stays negative, e.g. (-128).shiftRightByte(4) is
        // -8. Callers mask the result.
        return toInt() shr other
    }

    fun Byte.andInt(other:Int) : Int {
        // The byte is sign-extended before the mask, so andInt(0xff) yields the unsigned value
        // 0..255.
        return toInt() and other
    }

    fun Byte.xorByte(other: Byte) : Byte {
        return (toInt() xor other.toInt()).toByte()
    }

    fun Byte.andLong(other:Long) : Long {
        return toLong() and other
    }

    fun Int.andIntLong(other:Long) : Long {
        return toLong() and other
    }

    /**
     * 确保数据合法性
     * @param size 数据长度
     * @param offset 偏移量
     * @param byteCount 要拷贝长度
     */
    fun checkOffsetAndCount(size:Long,offset:Long,byteCount:Long){
        // (offset or byteCount) < 0 catches either one being negative. Writing size - offset <
        // byteCount avoids overflow in offset + byteCount. For example, size 10, offset 4,
        // byteCount 7 throws because 6 < 7.
        if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount){
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }
    }

    /**
     * Stops at the first mismatch. A byteCount of 0 returns true, and out-of-range indexes throw
     * the array's own exception.
     */
    fun rangeEquals(a : ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount:Int): Boolean {
        for (i in 0 until byteCount){
            if (a[i+aOffset] != b[i +bOffset]){
                return false
            }
        }
        return true
    }

    /**
     * For 0xAB, shiftRightByte(4) gives -6 and the 0x0f mask turns it into 10. The low nibble
     * gives 11. Both nibbles index HexDigits.chars().
     */
    fun Byte.hexByte(): String {
        return charArrayOf(
            HexDigits.chars()[shiftRightByte(4) and 0x0f],
            HexDigits.chars()[andInt( 0x0f)]
        ).concatToString()
    }

    fun Int.hexInt(): String {
        // Zero is returned directly because stripping leading zeros would otherwise leave an empty
        // string.
        if (this == 0) return "0"

        val result = CharArray(8)
        result[0] =HexDigits.chars()[(this shr 28) and 0xf]
        result[1] =HexDigits.chars()[(this shr 24) and 0xf]
        result[2] =HexDigits.chars()[(this shr 20) and 0xf]
        result[3] =HexDigits.chars()[(this shr 16) and 0xf]
        result[4] =HexDigits.chars()[(this shr 12) and 0xf]
        result[5] =HexDigits.chars()[(this shr 8) and 0xf]
        result[6] =HexDigits.chars()[(this shr 4) and 0xf]
        result[7] =HexDigits.chars()[this and 0xf]

        var i = 0
        // For 255, six leading '0' are skipped and two digits remain. A negative value keeps all
        // eight, since its top nibble is non-zero.
        while (i < result.size && result[i] == '0') i++

        return result.concatToString(i,result.size)
    }

    fun Long.hexLong(): String {
        if (this == 0L) return "0"

        val result = CharArray(16)
        result[0] = HexDigits.chars()[((this shr 60) and 0xF).toInt()]
        result[1] = HexDigits.chars()[((this shr 56) and 0xF).toInt()]
        result[2] = HexDigits.chars()[((this shr 52) and 0xF).toInt()]
        result[3] = HexDigits.chars()[((this shr 48) and 0xF).toInt()]
        result[4] = HexDigits.chars()[((this shr 44) and 0xF).toInt()]
        result[5] = HexDigits.chars()[((this shr 40) and 0xF).toInt()]
        result[6] = HexDigits.chars()[((this shr 36) and 0xF).toInt()]
        result[7] = HexDigits.chars()[((this shr 32) and 0xF).toInt()]
        result[8] = HexDigits.chars()[((this shr 28) and 0xF).toInt()]
        result[9] = HexDigits.chars()[((this shr 24) and 0xF).toInt()]
        result[10] = HexDigits.chars()[((this shr 20) and 0xF).toInt()]
        result[11] = HexDigits.chars()[((this shr 16) and 0xF).toInt()]
        result[12] = HexDigits.chars()[((this shr 12) and 0xF).toInt()]
        result[13] = HexDigits.chars()[((this shr 8) and 0xF).toInt()]
        result[14] = HexDigits.chars()[((this shr 4) and 0xF).toInt()]
        result[15] = HexDigits.chars()[(this and 0xF).toInt()]

        var i = 0
        while (i < result.size && result[i] == '0') i++

        return result.concatToString(i, result.size)
    }

    fun noop() = Unit

    fun minLong(count:Int,limit:Long):Long {
        return count.toLong().coerceAtMost(limit)
    }

    fun minLongInt(value: Long, limit:Int): Long {
        return value.coerceAtMost(limit.toLong())
    }

}
