package unnamed

/**
 * A shared flow source that also exposes its current value for direct reads.
 */
interface ValueHolder<T : Any?> : SharedFlowSource<T> {

    /**
     * The current value.
     */
    val value: T
}
