package unnamed

import kotlinx.coroutines.flow.internal.AbortFlowException

@PublishedApi
internal fun checkIndexOverflow(index: Int): Int {
  // A negative index means an Int counter has wrapped past Int.MAX_VALUE.
  if (index < 0) throw ArithmeticException("Index overflow has happened")
  return index
}

/**
 * Rethrows this exception unless it was thrown on behalf of [owner].
 */
internal fun AbortFlowException.checkOwnership(owner: FlowOwner<*>) {
  // This uses an identity comparison, so only the exact owner instance stops the rethrow.
  if (this.owner !== owner) throw this // throw further
}
