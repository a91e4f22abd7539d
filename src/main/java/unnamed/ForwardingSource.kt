/*
 * Base for okio Sources that hand reads, timeouts and close straight to a wrapped delegate, so
 * subclasses override only the calls they change.
 */
package unnamed

import okio.Buffer
import okio.Source
import okio.Timeout
import java.io.IOException

abstract class ForwardingSource(
    @get:JvmName("delegate")
    val delegate: Source
) : Source {

    /**
     * ERROR level turns Kotlin calls to delegate() into a compile error pointing at the property,
     * while Java still reaches the getter named delegate().
     */
    @JvmName("-deprecated_delegate")
    @Deprecated(
        message = "moved to val",
        replaceWith = ReplaceWith(expression = "delegate"),
        level = DeprecationLevel.ERROR
    )
    fun _deprecated_delegate(): Source = delegate

    @Throws(IOException::class)
    override fun close() = delegate.close()

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long = delegate.read(sink, byteCount)

    override fun timeout(): Timeout = delegate.timeout()

    override fun toString(): String = "${javaClass.simpleName}($delegate)"
}
