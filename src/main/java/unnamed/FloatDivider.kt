package unnamed

/** Division for score fractions; a zero divisor gives 0 instead of infinity. */
object FloatDivider {
    /**
     * Only an exact zero is caught; a tiny divisor still gives huge results.
     */
    fun divide(dividend: Float, divisor: Float): Float = if (divisor == 0f) 0f else dividend / divisor
}
