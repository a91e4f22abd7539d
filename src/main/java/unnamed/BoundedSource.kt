package unnamed

import okio.Buffer
import okio.Source
import java.io.IOException
import kotlin.math.min

/**
 * @Description: Wraps a source that's expected to contain a specified number of
 * bytes. If the source and the expected size mismatch, an exception is raised;
 * with truncate set, reads stop at the expected size.
 */
internal class BoundedSource(delegate: Source,
                             private val expectedSize: Long,
                             private val truncate: Boolean) : ForwardingSource(delegate) {

    var bytesRead: Long = 0

    fun truncateSink(sink: Buffer, newSize: Long) {
        val buffer = Buffer()
        buffer.writeAll(sink)
        // Copies the sink aside, then writes back only the first newSize bytes; anything past
        // newSize stays in the temporary buffer and is cleared.
        sink.write(buffer, newSize)
        buffer.clear()
    }

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        // Once the total has passed expectedSize, reads ask the delegate for zero bytes.
        val toRead = if (bytesRead > expectedSize) {
            // Already past the expected size; read nothing.
            0L
        } else if (truncate) {
            val expectedRemaining = expectedSize - bytesRead

            // No more to return.
            if (expectedRemaining == 0L) return -1

            min(byteCount, expectedRemaining)
        } else {
            byteCount
        }

        val read = super.read(sink, toRead)
        if (read != -1L) {
            bytesRead += read
        }

        // Fails when the source ends before expectedSize bytes, or when the running total passes
        // expectedSize; a source that ends exactly at expectedSize returns -1 normally.
        if (bytesRead < expectedSize && read == -1L || bytesRead > expectedSize) {
            // Source exhausted too early, or it delivered more bytes than expected.
            if(read > 0 && bytesRead > expectedSize){
                // Cut the bytes beyond the expected size off the sink.
                truncateSink(sink, sink.size - (bytesRead - expectedSize))

            }
            throw IOException("expected $expectedSize bytes but got $bytesRead")
        }

        return read
    }



}
