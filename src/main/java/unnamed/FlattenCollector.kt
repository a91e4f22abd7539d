/*
 * Launches a separate coroutine in scope for each emitted inner flow. Each one first checks that
 * the host is still active and takes a permit, which it releases when collection ends or fails.
 */
package unnamed

class ScopeCollector<T>(
    val host: FlowHost?,
    val permits: Semaphore,
    val scope: ProducerScope<T>,
    val scopeCollector: SendingCollector<T>
) : ValueCollector<ColdFlow<T>> {

    override suspend fun emit(value: ColdFlow<T>) {
        collectInner(value)
    }

    suspend fun collectInner(value: ColdFlow<T>) {
        host?.let(CoroutineGuard::ensureActive)

        permits.acquire()
        scope.launch {
            try {
                value.collect(scopeCollector)
            } finally {
                permits.release()
            }
        }
    }
}
