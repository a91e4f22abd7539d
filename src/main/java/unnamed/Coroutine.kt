package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart

/**
 * This coroutine is its own Job and its own Continuation, so resuming the continuation completes
 * the job.
 */
@FlowPreview
abstract class Coroutine<in T> constructor(
    parentContext: CoroutineContext,
    initParentJob: Boolean,
    active: Boolean
) : JobSupport(active), FlowHost, Continuation<T>, CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = context


    init {
        // Attaches to the parent FlowHost from parentContext, but only when initParentJob is set.
        if (initParentJob) initParent(parentContext.get(FlowHost.Key))
    }

    override val isActive: Boolean
        get() {
            return super.isActive
        }

    /**
     * Because this is added last, it overrides any element of the parent context that has the same
     * key.
     */
    final override val context: CoroutineContext = parentContext + this

    final override fun resumeWith(result: Result<T>) {
        val proposedState = ResultHelper.toState(result)
        val state = makeCompleting(proposedState)
        // The marker means there is nothing to resume with yet
        if (state === SuspendedMarker.suspended) return
        // Reached only when makeCompleting returned a state other than the suspended marker.
        onResumed(state)
    }

    /**
     * Reports an exception raised on completion to the handler of this coroutine's context.
     */
    final override fun onCancelled(exception: Throwable) {
        handleCoroutineException(context, exception)
    }

    override fun nameString(): String {
        val coroutineName = CoroutineNameHelper.getCoroutineName(context) ?: return super.nameString()
        // For example, the name io gives "io": followed by the default name.
        return "\"$coroutineName\":${super.nameString()}"
    }



    override fun cancellationMessage(): String {
        return "${ClassNameHelper.getClassName(this)} was cancelled"
    }

    final override fun onCompletionInternal(state: Any?) {
        // Exceptional completion goes to onCompletionFailure together with its handled flag. Any
        // other state is cast, unchecked, to T as the success value.
        if (state is CompletedExceptionally) {
            val completed = state
            onCompletionFailure(completed.cause, completed.handled)
        } else {
            onCompletionSuccess(state as T)
        }
    }


    /**
     * Starts this coroutine with the given start mode, receiver and block.
     */

    fun <R> startCoroutine(start: CoroutineStart, receiver: R, block: suspend R.() -> T) {
        // Calls CoroutineStart's invoke operator, so the start mode decides how block runs, with
        // this as its completion.
        start(block, receiver, this)
    }



    open fun onResumed(state: Any?) = afterResume(state)

    /**
     * This function is invoked when this coroutine completes with the specified [value].
     */
    open fun onCompletionSuccess(value: T) {}

    /**
     * This function is invoked when this coroutine completes with the specified [cause].
     */
    open fun onCompletionFailure(cause: Throwable, handled: Boolean) {}

    companion object {
        @JvmStatic
        fun noop() {}
    }
}
