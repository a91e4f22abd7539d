package unnamed

import java.io.IOException
import java.util.zip.CRC32
import java.util.zip.Deflater

class GzipSink(sink: Sink) : Sink {

    private var closed: Boolean = false
    private val bufferedSink = BufferedSinkWrapper(sink)

    @get:JvmName("deflater")
    val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
    private val deflaterSink = DeflaterSink(bufferedSink, deflater)
    private val crc = CRC32()

    init {
        val buffer: Buffer = bufferedSink.bufferField

        // Write the gzip header directly. GzipSink owns the header and the trailer,
        // DeflaterSink owns the body.
        buffer.writeShort(0x1f8b) // ID1 (31) and ID2 (139): the gzip header magic number.
        buffer.writeByte(Deflater.DEFLATED) // CM: Compression Method.
        buffer.writeByte(0) // FLG: No flags.
        buffer.writeInt(0) // MTIME: No modification time available.
        buffer.writeByte(0) // XFL: No extra compression flags.
        buffer.writeByte(0) // OS: Unknown OS.
    }

    @Deprecated(
        message = "moved to val",
        replaceWith = ReplaceWith(expression = "deflater"),
        level = DeprecationLevel.ERROR
    )
    @JvmName("-deprecated_deflater")
    fun deflater(): Deflater = deflater

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        if (byteCount == 0L) return // Empty write; don't need to do anything.

        // The CRC must read the bytes before deflaterSink.write consumes them from source.
        updateCrc(source, byteCount)
        deflaterSink.write(source, byteCount)
    }

    fun updateCrc(buffer: Buffer, byteCount: Long) {
        var head: Segment = buffer.head!!
        var byteCount = byteCount
        while (byteCount > 0) {
            // Each segment contributes at most limit - pos bytes.
            val toUpdate = minOf(byteCount, (head.limit - head.pos).toLong()).toInt()
            crc.update(head.data, head.pos, toUpdate)
            byteCount -= toUpdate
            head = head.next!!
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        deflaterSink.flush()
    }

    override fun timeout(): Timeout {
        return bufferedSink.timeout()
    }

    @Throws(IOException::class)
    override fun close() {
        // A second close does nothing.
        if (closed) return

        // Every cleanup step runs, and the first failure is rethrown at the end.
        var thrown: Throwable? = null
        try {
            // Deflate must finish before the footer so bytesRead counts all input.
            deflaterSink.finishDeflate()
            writeFooter()
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            deflater.end()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        try {
            bufferedSink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        closed = true

        if (thrown != null) throw thrown
    }

    fun writeFooter() {
        // The gzip trailer is the CRC32 then the input length, both little-endian. toInt keeps the
        // low 32 bits, so the length is modulo 2^32.
        bufferedSink.writeIntLe(crc.value.toInt() /* CRC of original data. */)
        bufferedSink.writeIntLe(deflater.bytesRead.toInt() /* Length of original data. */)
    }
}
