package unnamed

import com.norveto.ppscale.business.device.PPUnitType

/**
 * A weight as a scale shows it: the value in [unit]. createScale turns it back into the weight
 * (a WeightConverter) that the value stands for.
 */
open class ScaleUnit(val value: Float, val unit: PPUnitType) {
    open fun createScale(scaleType: String): WeightConverter = when (unit) {
        PPUnitType.Unit_LB -> fromPounds(value)
        PPUnitType.PPUnitOZ -> fromOunces(value)
        PPUnitType.PPUnitMLMilk -> fromMilkMl(value)
        PPUnitType.PPUnitMLWater -> fromWaterMl(value)
        else -> WeightConverter(value)
    }
}
