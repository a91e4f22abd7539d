package unnamed

/**
 * A sink of values which may suspend in [emit] function.
 */
internal fun interface ValueCollector<T> {

    /**
     * May suspend, so the producer waits until the collector has taken the value.
     */
    public suspend fun emit(value: T)
}
