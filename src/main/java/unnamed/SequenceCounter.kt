/*
 * Lock-free counter shared across threads: nextNumber atomically increments a volatile field
 * through a field updater, so the first call returns 2.
 */
package unnamed

import java.util.concurrent.atomic.AtomicLongFieldUpdater

class SequenceCounter {
    @Volatile
    private var number = 1L

    fun nextNumber(): Long {
        return NUMBER_UPDATER.incrementAndGet(this)
    }

    companion object{
        private val NUMBER_UPDATER = AtomicLongFieldUpdater.newUpdater(SequenceCounter::class.java, "number")
    }
}
