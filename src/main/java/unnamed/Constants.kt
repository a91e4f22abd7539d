package unnamed

/**
 * The value is in milliseconds since the epoch, UTC.
 */
object Constants {
    /** History records dated before 2015-01-01 come from a scale whose clock was never set. */
    const val MIN_VALID_TIMESTAMP = 1420070400000L
}
