/*
 * Wraps a Runnable as an IndexedHeap node that orders by time and then by count.
 */
package unnamed

import kotlin.jvm.JvmField

class TimedRunnable(
    private val run: Runnable,
    private val count: Long = 0L,
    @JvmField
    val time: Long = 0L
) : Comparable<TimedRunnable>, Runnable, IndexedNode {

    override var parent: IndexedHeap<*>? = null
    override var index: Int = 0

    override fun compareTo(other: TimedRunnable): Int {
        val result = time.compareTo(other.time)
        // When times are equal, count breaks the tie. With both at time 100, count 3 runs before
        // count 5.
        return if (result == 0) count.compareTo(other.count) else result
    }

    override fun run() = run.run()
    override fun toString() = "TimedRunnable(time=$time, run=$run)"
}
