/*
 * Runnable unit of work that also exposes timeAtLastRun as an Int.
 */
package unnamed

interface Task {
    val timeAtLastRun: Int

    fun run()
}
