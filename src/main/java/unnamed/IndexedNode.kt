package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * A node that lives in an IndexedHeap.
 */
@InternalCoroutinesApi
interface IndexedNode {
    /**
     * Nullable parent lets a node exist outside any IndexedHeap.
     */
    var parent: IndexedHeap<*>?
    var index: Int
}
