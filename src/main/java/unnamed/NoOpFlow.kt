/*
 * A flow that never emits, because collect returns at once without calling the collector.
 */
package unnamed

internal object NoOpFlow : ColdFlow<Nothing> {
    override suspend fun collect(collector: ValueCollector<Nothing>) = Unit
}
