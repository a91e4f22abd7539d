package unnamed

/**
 * A marker value (a state or a sentinel), told apart by identity; its label only shows in toString.
 */
class Symbol(@JvmField val symbol: String) {
    /**
     * Equality is by identity: two Symbols with the same label are different values.
     */
    override fun toString(): String = "<$symbol>"
}
