/*
 * Suspending loops that, on each pass, hand the builder a fresh SafeContinuationScope over the
 * current continuation and repeat while the Boolean it yields is true. Both functions have the
 * same body; runLoop is inline with a crossinline lambda.
 */
package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 一个True循环
 */
@SuspendMarker
internal suspend fun runSuspendLoop(builder: (CoroutineYieldScope<Boolean>) -> Unit) {
    do {
        // The block's return value from await is used as next directly, unless it is the suspended
        // marker, in which case the coroutine waits to be resumed.
        val next = suspendCoroutineUninterceptedOrReturn<Boolean> { uCont ->
            val continuationScope = SafeContinuationScope<Boolean>(uCont)
            try {
                // A throw from the builder is handed to the scope's fail instead of leaving the
                // block.
                builder(continuationScope)
            } catch (error: Throwable) {
                continuationScope.fail(error)
            }
            continuationScope.await()
        }

    } while (next)
}

@SuspendMarker
suspend inline fun runLoop(crossinline function: (CoroutineYieldScope<Boolean>) -> Unit) {
    do {
        val next = suspendCoroutineUninterceptedOrReturn<Boolean> { uCont ->
            val continuationScope = SafeContinuationScope<Boolean>(uCont)
            try {
                function(continuationScope)
            } catch (throwable: Throwable) {
                continuationScope.fail(throwable)
            }
            continuationScope.await()
        }

    } while (next)
}
