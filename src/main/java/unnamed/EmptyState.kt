package unnamed

/**
 * Job state without a node list that only records whether it is active.
 */
class EmptyState(@JvmField val active: Boolean): JobState {
    override val list: NodeList? get() = null
    override val isActive: Boolean get() = active
    /**
     * A job that has not started prints as New, and a started one as Active.
     */
    override fun toString(): String = "Empty{${if (isActive) "Active" else "New"}}"
}
