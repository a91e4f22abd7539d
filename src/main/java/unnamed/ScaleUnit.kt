package unnamed

import com.norveto.ppscale.business.device.PPUnitType
import java.util.Locale

/**
 * A weight as a scale shows it: the value in [unit]. createScale turns it back into the weight
 * (a WeightConverter) that the value stands for.
 */
open class ScaleUnit(val value: Float, val unit: PPUnitType) {
    /**
     * LB, oz and the two ml units convert back. Every other unit, lb:oz included, wraps value as
     * it is. scaleType is not used here.
     */
    open fun createScale(scaleType: String): WeightConverter = when (unit) {
        PPUnitType.Unit_LB -> fromPounds(value)
        PPUnitType.PPUnitOZ -> fromOunces(value)
        PPUnitType.PPUnitMLMilk -> fromMilkMl(value)
        PPUnitType.PPUnitMLWater -> fromWaterMl(value)
        else -> WeightConverter(value)
    }

    /** The value as a scale shows it in [unit]: pounds:ounces for lb:oz, two decimals for lb and oz, else one. */
    fun format(unit: PPUnitType): String = when {
        // A PoundsOuncesScale always shows as pounds:ounces, whatever unit is asked; 2 lb 3.5 oz
        // shows "2:3.5". Locale.US keeps the decimal point a dot.
        this is PoundsOuncesScale -> pounds.toString() + ":" + String.format(Locale.US, "%.1f", ounces)
        unit == PPUnitType.Unit_LB || unit == PPUnitType.PPUnitOZ -> String.format(Locale.US, "%.2f", value)
        else -> String.format(Locale.US, "%.1f", value)
    }

    /** The value with its sign as a scale shows it in its own unit. */
    fun toDisplayString(): String = format(unit)
}
