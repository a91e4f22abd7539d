package unnamed

import kotlin.jvm.JvmName
import kotlinx.coroutines.channels.ClosedReceiveChannelException

public interface ChannelIterator<out E> {

    /**
     * Returns `true` if the channel has more elements, suspending the caller until the next element is received
     * or the channel is closed.
     */
    public suspend operator fun hasNext(): Boolean

    /**
     * Waits for [hasNext] and returns [next];
     * throws [ClosedReceiveChannelException] when there are no more elements.
     */
    @Deprecated("Since 1.3.0, binary compatibility with versions <= 1.2.x", level = DeprecationLevel.HIDDEN)
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("next")
    public suspend fun nextSuspend(): E {
        // next() does not suspend, so hasNext must first confirm an element; a closed channel ends
        // in ClosedReceiveChannelException instead.
        if (!hasNext())
            throw ClosedReceiveChannelException("Channel was closed")
        return next()
    }

    /**
     * Returns the next element without suspending.
     */
    public operator fun next(): E
}
