package unnamed

/**
 * Holds either a [CleanableNode] segment or the closed marker.
 */
@JvmInline
internal value class SegmentRef<S: CleanableNode<S>>(val value: Any?) {
    /**
     * Throws IllegalStateException on the closed marker; otherwise casts the value to S unchecked.
     */
    @Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
    inline fun asSegment(): S = if (value === Sentinels.closed()) error("Does not contain segment") else value as S

    inline val isClosed: Boolean
        get() = value === Sentinels.closed()

    override fun toString(): String = "SegmentOrClosed(value=$value)"
}
