/*
 * Wraps a ColdFlow as a TypedSupplier. Each emitted value passes through EmitCollector, which
 * calls CoroutineGuard.ensureActive with the current coroutine context before forwarding the value
 * downstream.
 */
package unnamed

import kotlin.coroutines.coroutineContext

internal class CollectingFlow<out T>(
    @JvmField val flow: ColdFlow<T>
) : TypedSupplier<T> {
    override suspend fun collect(collector: ValueCollector<T>) {
        flow.collect(EmitCollector(collector))
    }

    class EmitCollector<T>(private val collector: ValueCollector<T>) : ValueCollector<T> {
        override suspend fun emit(value: T) {
            CoroutineGuard.ensureActive(coroutineContext)
            collector.emit(value)
        }
    }
}
