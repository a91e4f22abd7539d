/*
 * Counts references to a list node and the slots cleaned in it, both packed into one atomically
 * updated int. A node counts as removed once no references remain, every slot is cleaned and it is
 * not the tail.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

abstract class CleanableNode<S : CleanableNode<S>> (
        val id: Long,
        prev: S?,
        pointers: Int
) : Node<S>(prev) {
    // Pointer count sits above POINTERS_SHIFT, cleaned slot count below it.
    private @Volatile var cleanedAndPointers = pointers shl POINTERS_SHIFT

    abstract fun getMaxSlots(): Int

    /**
     * Example with getMaxSlots() = 4 and one reference: the value starts at 65536; four acquire
     * calls make it 65540; one release leaves 4, which equals the slot count.
     */
    override val isRemoved: Boolean get() = cleanedAndPointers == getMaxSlots() && !isTail

    fun release(): Boolean {
        val updated = UPDATER.addAndGet(this, -(1 shl POINTERS_SHIFT))
        return updated == getMaxSlots() && !isTail
    }

    fun acquire() {
        val updated = UPDATER.incrementAndGet(this)
        // The call that takes the cleaned count up to the limit, with no references left, unlinks
        // the node itself.
        if (updated == getMaxSlots() && !isTail) remove()
    }

    fun tryAcquire(): Boolean {
        // The loop retries the compare-and-set until it adds a reference, and refuses once the
        // node already counts as removed.
        while (true) {
            val curValue = cleanedAndPointers
            if (curValue == getMaxSlots() && !isTail) return false
            if (UPDATER.compareAndSet(this, curValue, curValue + (1 shl POINTERS_SHIFT))) return true
        }
    }

    companion object {
        private const val POINTERS_SHIFT = 16

        @JvmField
        val UPDATER = AtomicIntegerFieldUpdater.newUpdater<CleanableNode<*>>(CleanableNode::class.java, "cleanedAndPointers")
    }
}
