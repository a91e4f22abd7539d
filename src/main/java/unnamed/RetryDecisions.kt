package unnamed

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/*
 * Shared marker objects:
 *
 * noDecision — no decision has been made yet
 * retryAtomic — the atomic operation has to be retried
 */
object RetryDecisions {
    /**
     * Compared by identity, so each marker is a single shared instance and never equal to any
     * ordinary value.
     */
    @JvmField val noDecision: Any = Symbol("NO_DECISION")
    @JvmField val retryAtomic: Any = Symbol("RETRY_ATOMIC")

    @JvmStatic
    fun prepare() {
    }

    @JvmStatic
    fun release() {
    }
}
