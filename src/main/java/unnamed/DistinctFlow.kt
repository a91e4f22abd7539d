/*
 * Passes on upstream elements, skipping each one whose key is equivalent to the last key that was
 * emitted.
 */
package unnamed

class DistinctFlow<T>(
    @JvmField
    val upstream: ColdFlow<T>,
    @JvmField
    val keySelector: (T) -> Any?,
    @JvmField
    val areEquivalent: (Any?, Any?) -> Boolean
) : ColdFlow<T> {

    override suspend fun collect(collector: ValueCollector<T>) {
        // NULL_SYMBOL marks that no element has been seen yet.
        var previousKey: Any? = NULL_SYMBOL
        upstream.collect { element ->
            val elementKey = keySelector(element)
            // The first element is always emitted. After that, the key is updated only on
            // emission, so a run of A, A, B, B emits A and then B.
            if (previousKey === NULL_SYMBOL || !areEquivalent(previousKey, elementKey)) {
                previousKey = elementKey
                collector.emit(element)
            }
        }
    }
}
