package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

/** Runs [block] while holding the monitor of [lock]. */
@InternalCoroutinesApi
internal inline fun <T> synchronizedBlock(lock: Any, crossinline block: () -> T): T =
  synchronized(lock) { block() }

/** Does nothing. */
@InternalCoroutinesApi
internal fun noop() {

}
