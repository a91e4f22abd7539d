/*
 * Okio Sink base that passes write, flush, timeout and close straight to the wrapped delegate, so
 * a subclass overrides only the calls it changes.
 */
package unnamed

import okio.Buffer
import okio.Sink
import okio.Timeout
import java.io.IOException

abstract class ForwardingSink(
    @get:JvmName("delegate")
    val delegate: Sink
) : Sink {
    @Deprecated(
        message = "moved to val",
        replaceWith = ReplaceWith(expression = "delegate"),
        level = DeprecationLevel.ERROR
    )
    /**
     * Error-level deprecation blocks Kotlin callers; the mangled JVM name keeps it from clashing
     * with the property getter, which Java sees as delegate().
     */
    @JvmName("-deprecated_delegate")
    fun delegate(): Sink = delegate

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) = delegate.write(source, byteCount)

    @Throws(IOException::class)
    override fun flush() = delegate.flush()

    override fun timeout(): Timeout = delegate.timeout()

    @Throws(IOException::class)
    override fun close() = delegate.close()

    override fun toString() = "${javaClass.simpleName}($delegate)"
}
