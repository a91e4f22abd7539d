/*
 * Abstract contract: accepts tests a flow, and createContinuations builds continuations for it.
 */
package unnamed

import kotlin.coroutines.Continuation

internal abstract class FlowHandler<F> {
    abstract fun createContinuations(flow: F): Array<Continuation<Unit>>

    abstract fun accepts(flow: F): Boolean
}
