package unnamed

import kotlin.math.roundToInt

/** Rounds a computed value to the one decimal that the screens show. */
object FloatRounder {
    /**
     * Halves round up: 2.25 gives 22.5, then 23, so 2.3.
     */
    fun round(value: Double): Float = (value * 10).roundToInt() / 10f
}
