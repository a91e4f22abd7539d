/*
 * A continuation that ignores every result or exception passed to resumeWith, runs in the empty
 * coroutine context and is shared as one instance.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

private class EmptyContinuation : Continuation<Any> {
    override val context: CoroutineContext
        get() = CONTEXT

    override fun resumeWith(result: Result<Any>) {}

    companion object {
        val EMPTY_CONTINUATION = EmptyContinuation()
        private val CONTEXT = EmptyCoroutineContext
    }
}
