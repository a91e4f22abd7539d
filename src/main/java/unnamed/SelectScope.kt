package unnamed

/**
 * A clause that can be registered in a select expression.
 */
public interface SelectScope {
    /**
     * SelectInstance takes in R, so a clause may feed a select expecting a supertype.
     */
    @ApiMarker
    public fun <R> registerSelectClause(select: SelectInstance<in R>, block: suspend () -> R)
}
