/*
 * Holds named integer and long constants as compile-time values.
 */
package unnamed

/**
 * Shared numeric constants.
 */
object PackedLimits {
    const val HalfByteRange = 0x80
    const val ByteMaxSigned = 0x7F
    const val DefaultBitWidth = 7
    const val NoLimitLong = -1L
    const val NoLimitLongAlt = -2L
}
