/*
 * Copies byte ranges between a FileChannel and an okio Buffer, looping until the whole requested
 * count has moved.
 */
package unnamed

import okio.Buffer
import java.io.IOException
import java.nio.channels.FileChannel

class FileChannelTransfer(
    private val fileChannel: FileChannel,
) {
    @Throws(IOException::class)
    fun transferToSink(pos: Long, sink: Buffer, byteCount: Long) {
        if (byteCount < 0) throw IndexOutOfBoundsException()

        var position = pos
        var remaining = byteCount
        // A transfer may move fewer bytes than asked, so each returned count advances position and
        // shrinks remaining; byteCount 10 with a first return of 6 retries for 4 at pos + 6.
        while (remaining > 0L) {
            val count = fileChannel.transferTo(position, remaining, sink)
            position += count
            remaining -= count
        }
    }

    @Throws(IOException::class)
    fun transferFromSource(pos: Long, source: Buffer, byteCount: Long) {
        // Counts above source.size are also rejected, since the buffer cannot supply more bytes
        // than it holds.
        if (byteCount < 0 || byteCount > source.size) throw IndexOutOfBoundsException()

        var position = pos
        var remaining = byteCount
        while (remaining > 0L) {
            val count = fileChannel.transferFrom(source, position, remaining)
            position += count
            remaining -= count
        }
    }
}
