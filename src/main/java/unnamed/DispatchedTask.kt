/*
 * Runs one resumption of a coroutine as a task: takes the stored state, decides between
 * cancellation, exception and success, and resumes the wrapped continuation inside that
 * continuation's thread context. Subclasses supply the continuation, the state and how a result or
 * exception is read from it. The thread context is restored afterwards unless an undispatched
 * completion says not to, and the task context is always reset. Any throwable from this machinery
 * or from the reset is passed to handleFatalException, which reports it to the context's exception
 * handler.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.JvmField
import kotlinx.coroutines.CoroutinesInternalError

/**
 * resumeMode decides, through isCancellableMode, whether a cancelled Job overrides a successful
 * result.
 */
abstract class DispatchedTask<in T>(
    @JvmField public var resumeMode: Int
) : BaseTask() {
    abstract fun getContinuation(): Continuation<T>
    abstract fun takeState(): Any?
    open fun cancelResult(state: Any?, cause: Throwable) {}
    @Suppress("UNCHECKED_CAST")
    open fun <T> getSuccessfulResult(state: Any?): T = state as T
    open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? CompletedExceptionally)?.cause
    public final override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            val delegate = getContinuation() as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val threadContextState = delegate.threadContextState
            val context = continuation.context
            val oldState = updateThreadContext(context, threadContextState)
            // An undispatched completion is looked up only when updateThreadContext returned real
            // saved state rather than NO_THREAD_ELEMENTS.
            val undispatchedCompletion = if (oldState !== NO_THREAD_ELEMENTS) {
                updateUndispatchedCompletion(continuation, context, oldState)
            } else {
                null
            }
            try {
                val context = continuation.context
                val state = takeState() // NOTE: Must take state in any case, even if cancelled
                val exception = getExceptionalResult(state)
                // The Job is checked only for a non-exceptional state in a cancellable mode.
                // Example: cancellable mode, success state, inactive job: cancelResult gets the
                // state and the job's cancellation exception, and the continuation resumes with
                // that exception instead of the value.
                val job = if (exception == null && resumeMode.isCancellableMode) context[Job] else null
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    cancelResult(state, cause) // report cancellation to a derived state
                    continuation.resumeWithException(cause)
                } else {
                    if (exception != null) {
                        continuation.resumeWithException(exception)
                    } else {
                        continuation.resume(getSuccessfulResult(state))
                    }
                }
            } finally {
                // Restore the thread context unless the undispatched completion keeps it
                if (undispatchedCompletion == null || undispatchedCompletion.shouldRestoreThreadContext) {
                    restoreThreadContext(context, oldState)
                }
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // The reset runs inside runCatching so its failure is reported together with, not in
            // place of, a failure from the resumption.
            val result = runCatching { taskContext.reset() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }

    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        // Returns when neither failed. When both failed, the reset failure is attached as
        // suppressed to the first; otherwise whichever one is non-null becomes the cause, so
        // cause!! always sees a value.
        if (exception === null && finallyException === null) return
        if (exception !== null && finallyException !== null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers", cause!!)
        handleCoroutineException(getContinuation().context, reason)
    }
}
