package unnamed

/**
 * A node that lives in an IndexedHeap.
 */
@InternalApi
interface IndexedNode {
    /**
     * Nullable parent lets a node exist outside any IndexedHeap.
     */
    var parent: IndexedHeap<*>?
    var index: Int
}
