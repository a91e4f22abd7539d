/*
 * Hands every coroutine block to Scheduler.instance on ThreadPools.defaultPool; dispatchYield
 * differs from dispatch only by passing true as the last argument.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object AppDispatcher : DefaultDispatcher() {
	override fun dispatch(context: CoroutineContext, block: Runnable) =
		Scheduler.instance.schedule(block, ThreadPools.defaultPool, false)

	@InternalCoroutinesApi
	override fun dispatchYield(context: CoroutineContext, block: Runnable) =
		Scheduler.instance.schedule(block, ThreadPools.defaultPool, true)
}
