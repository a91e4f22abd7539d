package unnamed

/**
 * A sink of values which may suspend in [emit] function.
 */
fun interface ValueCollector<in T> {

    /**
     * May suspend, so the producer waits until the collector has taken the value.
     */
    public suspend fun emit(value: T)
}
