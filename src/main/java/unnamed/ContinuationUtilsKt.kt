/*
 * Suspends a coroutine on a CancellableCall and registers cancel handlers on a Scope2. It either
 * creates a fresh call (mode 1 or 2) or reuses one claimed from a ReusableContinuation. The two
 * await functions differ in that choice and in whether initCancellability runs before block.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@InternalApi
internal fun Scope2<*>.installCancelHandler(handle: CancelHandle) {
   addHandler(DisposeHandleOnCancel(handle))
}

// Reuses a continuation claimed from a reusable delegate (mode 2), otherwise creates a new one (mode 1 or 2).
internal fun <T> getOrCreateCancellable(delegate: Continuation<T>): CancellableCall<T> {
   if (delegate !is ReusableContinuation<T>) {
      return CancellableCall(delegate, 1)
   } else {
      val cancellable = delegate.claimReusableCancellableContinuation()
      // A claimed call is reused only if it is non-null and isReusable; otherwise a new mode-2
      // call wraps the delegate.
      return if (cancellable != null && cancellable.isReusable()) {
         cancellable
      } else CancellableCall(delegate, 2)
   }
}

internal fun Scope2<*>.disposeOnCancellation(node: Reference) {
   addHandler(DisposeOnCancelNode(node))
}

public suspend inline fun <T> awaitCancellable(crossinline block: Scope2<in T>.() -> Unit): T {
   return suspendCoroutineUninterceptedOrReturn { continuation ->
      val cancellable = CancellableCall(continuation.intercepted<T>(), 1);
      // Runs before block, so block receives an initialized call.
      cancellable.initCancellability()
      block(cancellable)
      // Whatever getResult returns becomes the lambda's result: the suspension marker suspends the
      // caller, and any other value resumes it immediately.
      cancellable.getResult()
   }
}

internal suspend inline fun <T> awaitCancellableUnchecked(crossinline block: Scope2<in T>.() -> Unit): T {
   return suspendCoroutineUninterceptedOrReturn { continuation ->
      val cancellable = getOrCreateCancellable(continuation.intercepted<T>())
      // Unlike in awaitCancellable, initCancellability is not called here.
      block(cancellable)
      cancellable.getResult()
   }
}
