/*
 * Moves a DispatchedTask to its continuation according to a resume mode. When the continuation is
 * a CancellableContinuationHolder, the mode is not undispatched, and the mode's cancellable flag
 * matches the task's resumeMode, the task itself goes to the holder's dispatcher. If no dispatch
 * is needed, it runs in the thread's unconfined event loop instead. Every other case resumes at
 * once through resumeWithContinuation. That function builds a Result from the task state, and on
 * the undispatched path it sets the thread context around the resume and restores it afterwards.
 */
package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation

internal const val MODE_ATOMIC = 0
internal const val MODE_CANCELLABLE = 1
internal const val MODE_CANCELLABLE_REUSABLE = 2
internal const val MODE_UNDISPATCHED = 4
internal const val MODE_UNINITIALIZED = -1

internal fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    val delegate = this.continuation
    val undispatched = mode == MODE_UNDISPATCHED
    // Undispatched mode, a plain continuation or a change in cancellable flag skips the dispatcher
    // and resumes in place.
    if (!undispatched && delegate is CancellableContinuationHolder<*> && mode.isCancellableMode == resumeMode.isCancellableMode) {
        // dispatch directly using this instance's Runnable implementation
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            // With no dispatch needed, the task runs on this thread through the unconfined event
            // loop instead of a direct call.
            runUnconfinedEventLoop()
        }
    } else {
        resumeWithContinuation(delegate, undispatched)
    }

}

internal fun <T> DispatchedTask<T>.resumeWithContinuation(
    delegate: Continuation<T>,
    undispatched: Boolean
) {
    // The state is taken once, and the exception check and success value are both read from that
    // one snapshot.
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result: Result<T> = when {
        exception != null -> Result.failure(exception)
        else -> Result.success(getSuccessfulResult(state))
    }
    if (undispatched) {
        delegate as CancellableContinuationHolder<T>
        val continuation2 = delegate.continuation
        val state2 = delegate.state
        val context = continuation2.context
        // A marker result means no thread-context element needs changing, so no undispatched
        // completion is tracked.
        val update = updateThreadContext(context, state2)
        val undispatchedCompletion =
            if (update !== NO_ELEMENTS_MARKER) updateUndispatchedCompletion<T>(
                continuation2,
                context,
                update
            ) else null
        try {
            delegate.continuation.resumeWith(result)
        } finally {
            // The context is restored in finally even if resumeWith throws, unless the
            // undispatched completion reports that it must not be cleared.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, update)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}

internal fun DispatchedTask<*>.runUnconfinedEventLoop() {
    val eventLoop = EventLoopHolder.getEventLoop()
    // An already active loop takes the task into its queue rather than running it nested inside
    // the current one.
    if (eventLoop.isUnconfinedLoopActive) {
        // When unconfined loop is active -- dispatch continuation for execution
        eventLoop.dispatchUnconfined(this)
    } else {
        // Was not active -- run event loop until all unconfined tasks are executed
        runEventLoopBlock(eventLoop) {
            resumeWithContinuation(continuation, true)
        }
    }
}

internal inline fun DispatchedTask<*>.runEventLoopBlock(eventLoop: EventLoop, block: () -> Unit) {
    // The use count is raised before the block and lowered in finally, so it stays balanced when
    // the block throws.
    eventLoop.incrementUseCount(true)
    try {
        block()
        // Keeps draining until processUnconfinedEvent reports no more events, so tasks queued by
        // the block also run before returning.
        while (eventLoop.processUnconfinedEvent()) {
        } // pull or execute unconfined events
    } catch (exception: Throwable) {
        // Any throwable from the block or the drained events goes to handleFatalException with a
        // null job instead of propagating.
        handleFatalException(exception, null)
    } finally {
        eventLoop.decrementUseCount(true)
    }
}

internal inline fun <T> Continuation<T>.resumeWithException(
    exception: Throwable
) {
    resumeWith(Result.failure(exception))
}

@PublishedApi
internal fun markPublished() {
}

/**
 * The reusable mode also counts as cancellable, so switching between modes 1 and 2 still permits
 * direct dispatch.
 */
internal val Int.isCancellableMode get() = this == MODE_CANCELLABLE || this == MODE_CANCELLABLE_REUSABLE
internal val Int.isReusableMode get() = this == MODE_CANCELLABLE_REUSABLE
