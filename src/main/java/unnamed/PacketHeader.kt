/*
 * Declares the packet header length constant and the fixed header bytes.
 */
package unnamed

import okio.ByteString
import okio.ByteString.Companion.i

const val HEADER_SIZE = 4 // 包头长度（4字节）

val HEADER_BYTES: ByteString = "000000ffff".i()
