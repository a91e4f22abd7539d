package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/**
 * Jobs for long-running coroutines that must outlive a failing child.
 */
object CoroutineGuard {
    /** A job whose children fail on their own; cancelling it stops them all. */
    @JvmStatic
    fun createJob(): CompletableJob = SupervisorJob()
}
