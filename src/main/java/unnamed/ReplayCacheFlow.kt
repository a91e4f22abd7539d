/*
 * Wraps a SharedFlowSource so that every collector is passed through an ActionCollector built with
 * the cancelable action, while the replay cache is delegated unchanged.
 */
package unnamed

class ReplayCacheFlow<T>(
    val replayCacheFlow: SharedFlowSource<T>,
    val cancelable: suspend (ValueCollector<T>) -> Unit
) : SharedFlowSource<T> {

    override suspend fun collect(collector: ValueCollector<T>): Nothing {
        return replayCacheFlow.collect(ActionCollector(collector, cancelable))
    }
    override fun replayCache(): List<T> {
        return replayCacheFlow.replayCache()
    }
}
