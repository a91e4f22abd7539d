package unnamed

/**
 * Marker object told apart by identity, not by its label.
 */
@JvmField
internal val NULL_SYMBOL = DecisionMarker("NULL")

@JvmField
internal val UNINITIALIZED_SYMBOL = DecisionMarker("UNINITIALIZED")

@JvmField
internal val DONE_SYMBOL = DecisionMarker("DONE")
