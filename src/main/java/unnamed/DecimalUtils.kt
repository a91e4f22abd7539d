package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

/** Measured values as the device screens show them. */
object DecimalUtils {
    /** The value rounded half up to one decimal, e.g. 23.45 gives 23.5. */
    fun formatValue(value: Double): Double =
        BigDecimal(value.toString()).setScale(1, RoundingMode.HALF_UP).toDouble()
}
