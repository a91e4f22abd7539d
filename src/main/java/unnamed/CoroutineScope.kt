package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Exposes the context that work launched in this scope runs with.
 */
interface CoroutineScope {
    /**
     * Returns the context of this scope.
     */
    val coroutineContext: CoroutineContext
}
