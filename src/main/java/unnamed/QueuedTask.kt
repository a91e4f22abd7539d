package unnamed

/** A piece of work that a BaseHandler runs in its turn. */
fun interface QueuedTask : Runnable
