/*
 * Declares a byte-writing contract that is both an okio Sink and a NIO WritableByteChannel, so one
 * object can be handed to either API. Every write method returns BufferedByteSink. readAllFrom
 * returns a Long count and outputStream returns a plain OutputStream, so calls to those two end a
 * chain. buffer exposes an okio Buffer, and flush, emit and emitCompleteSegments are declared as
 * three separate calls.
 */
package unnamed

import okio.Buffer
import okio.Sink
import okio.Source
import java.io.IOException
import java.io.OutputStream
import java.nio.channels.WritableByteChannel
import java.nio.charset.Charset

import okio.ByteString

/**
 * Combines Sink with WritableByteChannel; write methods return a BufferedByteSink so calls can
 * be chained.
 */
interface BufferedByteSink : Sink, WritableByteChannel {
    /**
     * Declared as a property, so Java sees it as getBuffer(), the name the deprecation message
     * below refers to.
     */
    val buffer: Buffer

    @Deprecated(
        message = "moved to val: use getBuffer() instead",
        replaceWith = ReplaceWith(expression = "buffer"),
        level = DeprecationLevel.WARNING,
    )
    /**
     * The deprecation is only a warning, so existing callers still compile, and the ReplaceWith
     * lets an IDE rewrite their calls to the buffer property.
     */
    fun getBufferLegacy(): Buffer

    @Throws(IOException::class)
    fun write(source: ByteArray): BufferedByteSink

    /**
     * offset and byteCount are Ints that pick a slice of the array, while writeFrom counts a Long
     * number of bytes taken from a Source.
     */
    @Throws(IOException::class)
    fun write(
        source: ByteArray,
        offset: Int,
        byteCount: Int,
    ): BufferedByteSink

    @Throws(IOException::class)
    fun writeFrom(
        source: Source,
        byteCount: Long,
    ): BufferedByteSink

    @Throws(IOException::class)
    fun readAllFrom(source: Source): Long

    @Throws(IOException::class)
    fun writeByteString(byteString: ByteString): BufferedByteSink

    @Throws(IOException::class)
    fun writeByteStringRange(
        byteString: ByteString,
        offset: Int,
        byteCount: Int,
    ): BufferedByteSink

    @Throws(IOException::class)
    fun writeUtf8(string: String): BufferedByteSink

    /**
     * This one takes an explicit Charset, unlike writeUtf8Range. Both take beginIndex and endIndex
     * rather than an offset and a length.
     */
    @Throws(IOException::class)
    fun writeStringRange(
        string: String,
        beginIndex: Int,
        endIndex: Int,
        charset: Charset,
    ): BufferedByteSink

    @Throws(IOException::class)
    fun writeUtf8Range(
        string: String,
        beginIndex: Int,
        endIndex: Int,
    ): BufferedByteSink

    @Throws(IOException::class)
    fun writeStringCharset(
        string: String,
        charset: Charset,
    ): BufferedByteSink

    @Throws(IOException::class)
    fun writeUtf8CodePoint(codePoint: Int): BufferedByteSink

    @Throws(IOException::class)
    fun writeByte(b: Int): BufferedByteSink

    @Throws(IOException::class)
    fun writeShort(s: Int): BufferedByteSink

    @Throws(IOException::class)
    fun writeShortLe(s: Int): BufferedByteSink

    @Throws(IOException::class)
    fun writeInt(i: Int): BufferedByteSink

    @Throws(IOException::class)
    fun writeLong(v: Long): BufferedByteSink

    @Throws(IOException::class)
    fun writeLongLe(v: Long): BufferedByteSink

    @Throws(IOException::class)
    fun writeDecimalLong(v: Long): BufferedByteSink

    @Throws(IOException::class)
    fun writeHexadecimalLong(v: Long): BufferedByteSink

    @Throws(IOException::class)
    fun writeDecimalInt(i: Int): BufferedByteSink

    @Throws(IOException::class)
    override fun flush()

    @Throws(IOException::class)
    fun emitCompleteSegments(): BufferedByteSink

    @Throws(IOException::class)
    fun emit(): BufferedByteSink

    fun outputStream(): OutputStream
}
