/*
 * A channel-flow coroutine that treats a child's ChildCancelledException as handled and stays
 * active. Any other child failure cancels this coroutine with that cause.
 */
package unnamed

import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation

internal class ChildSafeCoroutine<T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : ChannelFlowCoroutine<T>(context, uCont) {

    override fun childCancelled(cause: Throwable): Boolean {

        if (cause is ChildCancelledException) {

            return true

        }

        return cancelWithCause(cause)

    }

}
