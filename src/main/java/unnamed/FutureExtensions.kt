package unnamed

import java.util.concurrent.Future

/**
 * Cancels the given [future] when this [Scope] is cancelled.
 */
fun Scope<*>.attachFuture(future: Future<*>) {
    // The future is cancelled only if this scope is cancelled, not on normal completion.
    invokeOnCancellation(CancelFutureOnCancel(future))
}

/**
 * Cancels the given [future] when this [FlowHost] completes.
 *
 * @param future the future to be cancelled on completion.
 * @return the handle of the completion registration.
 */
@Shared
fun FlowHost.toObservable(future: Future<*>): Deferred =
    invokeOnCompletion(CancelFutureOnCompletion(future))
