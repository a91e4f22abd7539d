/*
 * Factory helpers for Deferred2: a pending DeferredImpl, optionally parented to a FlowHost, or one
 * already completed; completeWith routes a Result to complete or completeExceptionally.
 */
package unnamed

import kotlin.Result

fun <T> createDeferred(parent: FlowHost? = null): Deferred2<T> =
    DeferredImpl(parent)

fun <T> completedDeferred(value: T): Deferred2<T> {
    val d = DeferredImpl<T>(null)
    d.complete(value)
    return d
}

public fun <T> Deferred2<T>.completeWith(result: Result<T>): Boolean =
    result.fold(
        onSuccess = { complete(it) },
        onFailure = { completeExceptionally(it) }
    )
