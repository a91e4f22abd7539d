/*
 * Converts Duration timeouts to whole milliseconds for WhileSubscribedStart. The default INFINITE
 * replay expiration becomes Long.MAX_VALUE.
 */
package unnamed

import kotlin.time.Duration

fun SharingStarted.Companion.whileSubscribed(
    stopTimeout: Duration = Duration.ZERO,
    replayExpiration: Duration = Duration.INFINITE
): SharingStarted = WhileSubscribedStart(
    stopTimeout.inWholeMilliseconds,
    replayExpiration.inWholeMilliseconds
)
