/*
 * Wraps each collector in a SafeCollector bound to the caller's coroutine context, runs the
 * subclass's doCollect with it, and always releases the wrapper's intercepted state afterwards,
 * even when emission throws.
 */
package unnamed

import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

@FlowApiMarker
abstract class AbstractFlow<T : Any?> : ColdFlow<T>, TypedSupplier<T> {

    suspend abstract fun doCollect(collector: ValueCollector<T>);

    suspend final override fun collect(collector: ValueCollector<T>) {
        val safeCollector = SafeCollector(
            collector = collector,
            collectContext = coroutineContext
        )
        try {
            doCollect(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
