/*
 * Converts between bytes and base64 text. decodeBase64 accepts both the standard and URL-safe
 * alphabets in one pass, skips whitespace and returns null on malformed input. encodeBase64 writes
 * padded output with whichever table is passed, defaulting to standardAlphabet.
 */
@file:JvmName("Base64Util")

package unnamed

import okio.ByteString.Companion.encodeUtf8

val standardAlphabet =
    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".encodeUtf8()
        .toByteArray()
val urlSafeAlphabet =
    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".encodeUtf8()
        .toByteArray()

fun String.decodeBase64(): ByteArray? {
    var limit = length
    // Trailing padding and whitespace are stripped first, so limit covers only characters that can
    // carry data.
    while (limit > 0 &&
        (this[limit - 1] == '=' || this[limit - 1] == '\n' || this[limit - 1] == '\r' || this[limit - 1] == ' ' || this[limit - 1] == '\t')
    ) {
        limit--
    }
    // This is an upper bound, at 6 bits per character, so limit 8 gives 6 bytes. Embedded
    // whitespace makes it too large, and the final copyOf trims that.
    val outLength = (limit * 6L / 8L).toInt()
    val result = ByteArray(outLength)
    var buffer = 0
    var bits = 0
    var outputIdx = 0
    for (i in 0 until limit) {
        val c = this[i]
        // '+' and '-' both map to 62, and '/' and '_' both map to 63, so either alphabet decodes.
        val value = when (c) {
            in 'A'..'Z' -> c - 'A'
            in 'a'..'z' -> c - 'a' + 26
            in '0'..'9' -> c - '0' + 52
            '+', '-' -> 62
            '/', '_' -> 63
            '\n', '\r', ' ', '\t' -> continue
            else -> return null
        }
        buffer = buffer shl 6 or value
        // Despite its name, bits counts accepted characters. Every fourth one completes 24 bits,
        // which are flushed as three bytes.
        bits++
        if (bits % 4 == 0) {
            result[outputIdx++] = (buffer shr 16).toByte()
            result[outputIdx++] = (buffer shr 8).toByte()
            result[outputIdx++] = buffer.toByte()
        }
    }
    // One leftover character holds only 6 bits, so the input is rejected. Two leftovers give one
    // byte: "TQ" builds 1232, and shl 12 shr 16 yields 77. Three leftovers give two bytes.
    when (bits % 4) {
        1 -> return null
        2 -> {
            result[outputIdx++] = (buffer shl 12 shr 16).toByte()
        }
        3 -> {
            buffer = buffer shl 6
            result[outputIdx++] = (buffer shr 16).toByte()
            result[outputIdx++] = (buffer shr 8).toByte()
        }
    }
    return if (outputIdx == result.size) result else result.copyOf(outputIdx)
}

fun ByteArray.encodeBase64(map: ByteArray = standardAlphabet): String {
    // The output length rounds up to whole 3-byte groups, so 4 input bytes give 8 characters, with
    // the last group padded.
    val out = ByteArray((this.size + 2) / 3 * 4)
    val limit = this.size - this.size % 3

    var srcIdx = 0
    var dstIdx = 0
    while (srcIdx < limit) {
        val b0 = this[srcIdx++]
        val b1 = this[srcIdx++]
        val b2 = this[srcIdx++]

        out[dstIdx++] = map[(b0.toInt() and 0xff) shr 2].toByte()
        out[dstIdx++] = map[((b0.toInt() and 0x03) shl 4) or ((b1.toInt() and 0xff) shr 4)].toByte()
        out[dstIdx++] = map[((b1.toInt() and 0x0f) shl 2) or ((b2.toInt() and 0xff) shr 6)].toByte()
        out[dstIdx++] = map[b2.toInt() and 0x3f].toByte()
    }

    when (this.size - limit) {
        1 -> {
            val b0 = this[srcIdx++]
            out[dstIdx++] = map[(b0.toInt() and 0xff) shr 2].toByte()
            out[dstIdx++] = map[(b0.toInt() and 0x03) shl 4].toByte()
            out[dstIdx++] = '='.code.toByte()
            out[dstIdx++] = '='.code.toByte()
        }

        2 -> {
            val b0 = this[srcIdx++]
            val b1 = this[srcIdx++]
            out[dstIdx++] = map[(b0.toInt() and 0xff) shr 2].toByte()
            out[dstIdx++] = map[((b0.toInt() and 0x03) shl 4) or ((b1.toInt() and 0xff) shr 4)].toByte()
            out[dstIdx++] = map[(b1.toInt() and 0x0f) shl 2].toByte()
            out[dstIdx++] = '='.code.toByte()
        }
    }

    return out.utf8ToString()
}
