/*
 * Keeps a binary min-heap of nodes that record their own slot, so a node can be removed in
 * logarithmic time without a search. Public entry points lock the heap's monitor and call insert,
 * removeAt, siftUp, siftDown and swap, which take no lock themselves. insert gives each node this
 * heap as parent and its slot as index. swap keeps index in step on every move, and removeAt
 * clears both on the way out.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
class IndexedHeap<T> where T : IndexedNode, T : Comparable<T> {

    @JvmField
    var items: Array<T?>? = null
    /**
     * Volatile so size() and isEmpty() can read the count without the monitor.
     */
    @Volatile
    private var _size = 0

    fun add(item: T) = synchronized(this) {
        insert(item)
    }

    /**
     * The condition sees the current minimum, or null when empty, and the insert happens in the
     * same locked step.
     */
    inline fun addIf(item: T, cond: (T?) -> Boolean) = synchronized(this) {
        if (cond(peek())) {
            insert(item)
            true
        } else false
    }

    fun clear() = synchronized(this) {
        items?.fill(null)
        _size = 0
    }

    @PublishedApi
    internal fun insert(item: T) {
        item.parent = this
        val items = ensureCapacity()
        val size = size()
        setSize(size + 1)
        items[size] = item
        item.index = size
        siftUp(size)
    }

    @PublishedApi
    internal fun peek() = items?.get(0)

    fun size() = _size

    fun peekFirst() = synchronized(this) {
        peek()
    }

    // Allocates the backing array lazily and doubles it when full
    fun ensureCapacity(): Array<T?> {
        val items = items
        return if (items == null) {
            (arrayOfNulls<IndexedNode>(4) as Array<T?>).also { this.items = it }
        } else if (this.size() >= items.size) {
            // Example: with 4 items in 4 slots, the array is copied to 8.
            items.copyOf(size() * 2).also { this.items = it }
        } else items
    }

    fun removeNode(item: T): Boolean = synchronized(this) {
        // A null parent marks a node that is no longer in a heap, so nothing is removed.
        return if (item.parent == null) {
            false
        } else {
            removeAt(item.index)
            true
        }
    }

    fun siftDown(index: Int) {
        var k = index
        while (2 * k + 1 < size()) {
            var j = 2 * k + 1
            // Picks the smaller child; for k=1 the children are slots 3 and 4.
            if (j + 1 < size() && items!![j + 1]!! < items!![j]!!) {
                ++j
            }
            if (items!![k]!!.compareTo(items!![j]!!) <= 0) {
                break
            }
            swap(k, j)
            k = j
        }
    }

    @PublishedApi
    internal fun removeAt(index: Int): T {
        val list = items!!
        setSize(size() - 1)
        // The last element fills the removed slot, then moves up if it is smaller than its parent,
        // otherwise down. For example, removing slot 0 of 3 items swaps slot 0 with slot 2.
        if (index < size()) {
            swap(index, size())
            val parent = (index - 1) / 2
            if (index > 0 && (list[index]!! < list[parent]!!)) {
                swap(index, parent)
                siftUp(parent)
            } else {
                siftDown(index)
            }
        }

        // After the swap, the removed node sits in the old last slot, which is cleared and
        // detached.
        return list[size()]!!.apply {
            parent = null
            this.index = -1
        }.also { list[size()] = null }
    }

    inline fun removeFirstIf(predicate: (T?) -> Boolean): T? = synchronized(this) {
        return peek()?.let {
            return if (predicate(it)) {
                return removeAt(0)
            } else null
        }
    }

    fun poll(): T? = synchronized(this) {
        return if (size() > 0) removeAt(0) else null
    }

    fun setSize(value: Int) {
        _size = value
    }

    fun siftUp(index: Int) {
        var k = index
        // The parent of slot k is (k-1)/2; for example, k=5 compares with slot 2.
        while (k > 0 && (items!![(k - 1) / 2]!! > items!![k]!!)) {
            swap(k, (k - 1) / 2)
            k = (k - 1) / 2
        }
    }

    fun swap(i: Int, j: Int) {
        val tmp = items!![j]
        items!![j] = items!![i]
        items!![i] = tmp
        items!![i]!!.index = i
        items!![j]!!.index = j
    }

    fun isEmpty(): Boolean {
        return size() == 0
    }


}
