@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

// Reports a newly created coroutine to the debug probes
fun <T> probeCreated(completion: Continuation<T>): Continuation<T> =
    probeCoroutineCreated(completion)
