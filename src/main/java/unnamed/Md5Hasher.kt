/*
 * Turns a string into its lowercase hexadecimal MD5 digest, returning an empty string if the
 * algorithm is unavailable.
 */
package unnamed

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Hasher {

    /**
     * 对字符串进行md5码
     *
     * @param message 待加密的字符串
     * @return 加密后的字符串
     */
    fun md5Hex(message: String): String {
        var encodeStr = ""

        try {
            val messageDigest = MessageDigest.getInstance("md5")
            // Kotlin's toByteArray encodes with UTF-8.
            val bytes = messageDigest.digest(message.toByteArray())

            val buffer = StringBuffer()
            for (b in bytes) {
                val bt = b.toInt() and 0xff
                // Bytes below 16 get a leading zero, so 0x0a becomes "0a" and a successful result
                // is always 32 characters.
                if (bt < 16) {
                    buffer.append("0")
                }
                buffer.append(Integer.toHexString(bt))
            }

            encodeStr = buffer.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return encodeStr
    }

}
