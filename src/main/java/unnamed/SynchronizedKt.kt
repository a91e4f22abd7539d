package unnamed

/** Runs [block] while holding the monitor of [lock]. */
@ImplMarker
internal inline fun <T> synchronizedBlock(lock: Any, crossinline block: () -> T): T =
  synchronized(lock) { block() }

/** Does nothing. */
@ImplMarker
internal fun noop() {

}
