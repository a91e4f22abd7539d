package unnamed

/**
 * Receives clause registrations for a select; R is the result type that every registered block
 * must produce.
 */
interface SelectBuilder<in R> {

    /**
     * Registers a clause without additional parameters.
     *
     * @param block specifies action.
     */
    fun SelectScope.onDefaultClause(block: suspend () -> R)

    /**
     * Registers a clause with an additional parameter.
     *
     * @param param extra parameter.
     * @param block specifies action.
     */
    fun <P, Q> SelectChannelClause<P, Q>.onClauseWithParam(param: P, block: suspend (Q) -> R)

    /**
     * Registers a clause, passing null as its additional parameter.
     *
     * @param block specifies action.
     */
    fun <P, Q> SelectChannelClause<P?, Q>.onClauseNoParam(block: suspend (Q) -> R) = onClauseWithParam(null, block)

    /**
     * Registers a clause that selects the given [block]
     * after a specified timeout passes by.
     *
     * @param timeMillis timeout time in milliseconds.
     * @param block the clause.
     */
    @SuspendMarker
    fun onTimeout(timeMillis: Long, block: suspend () -> R)


    /**
     * Registers a clause that passes the awaited value of type Q to block.
     */
    fun <Q> SelectClause1<Q>.onAwaitClause(block: suspend (Q) -> R)
}
