package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.debug.internal.DebugProbesImpl

/**
 * Wraps the completion so the debug probes can track this coroutine from creation onward.
 */
fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T>
{
    return DebugProbesImpl.probeCoroutineCreated(completion)
}

/**
 * Marks coroutine that was suspended with [frame].
 */
fun probeCoroutineSuspended(frame: Continuation<*>) = DebugProbesImpl.G(frame)

/**
 * Marks coroutine that was resumed using [frame] continuation.
 */
fun probeCoroutineResumed(frame: Continuation<*>) = DebugProbesImpl.H(frame)
