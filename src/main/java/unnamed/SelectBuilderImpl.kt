/*
 * Collects select clauses as deferred registration actions, then on await registers them in random
 * order against one shared continuation and returns that continuation's result.
 */
package unnamed

import kotlin.coroutines.Continuation

@PublishedApi
internal class SelectBuilderImpl<in R>(
  cont: Continuation<R>
) : SelectBuilder<R> {
  val continuation = SafeContinuation(cont, )

  val clauses = ArrayList<() -> Unit>()

  @PublishedApi
  internal fun failWith(e: Throwable) {
    continuation.handleBuilderException(e)
  }

  override fun SelectScope.onDefaultClause(block: suspend () -> R) {
    clauses +=  {
      selectWith(continuation, block) }
  }

  @PublishedApi
  internal fun await(): Any? {
    // Clauses are registered here rather than when added, and shuffling changes which clause
    // registers first on each call.
    if (!continuation.isSelected()) { // init select lazily
      try {
        clauses.shuffle()
        clauses.forEach { it() }
      } catch (e: Throwable) {
        // A registration failure goes to the continuation instead of propagating out of await.
        continuation.handleBuilderException(e)
      }
    }
    return continuation.getResult()
  }

  override fun <Q, P> SelectChannelClause<Q, P>.onClauseWithParam(param: Q, block: suspend (P) -> R) {
    clauses += {
      registerSelectClause2(continuation, param, block) }
  }

  override fun onTimeout(timeMillis: Long, block: suspend () -> R) {
    clauses += { continuation.onTimeout(timeMillis, block) }
  }

  override fun <Q> SelectClause1<Q>.onAwaitClause(block: suspend (Q) -> R) {
    clauses += { registerSelectClause1(continuation, block) }
  }
}
