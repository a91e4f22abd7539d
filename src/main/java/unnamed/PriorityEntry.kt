package unnamed

public abstract class PriorityEntry {
    public abstract fun node(): AtomicOperation<*>?

    // True when both entries have an operation and this one's sequence number is smaller.
    public fun isLowerThan(that: PriorityEntry): Boolean {
        // An entry without an operation is never lower, in either position.
        val w = node() ?: return false
        val other = that.node() ?: return false
        // Sequence numbers order entries: one with sequence 3 is lower than one with 7.
        return w.sequence() < other.sequence()
    }

    public abstract fun affect(affected: Any?): Any?

    override fun toString(): String {
        return DebugStrings.classSimpleName(this) + "@" + DebugStrings.hexAddress(this)
    }
}
