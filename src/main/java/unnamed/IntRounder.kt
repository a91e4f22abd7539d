package unnamed

import kotlin.math.roundToInt

/** Rounds half up to a whole number (a score, a level). */
object IntRounder {
    /**
     * Ties go up: 2.5 gives 3, -2.5 gives -2; NaN throws.
     */
    fun roundToInt(value: Float): Int = value.roundToInt()
}
