/*
 * Wraps the gram value in a WeightConverter and picks the converter method for the unit. Any unit
 * not listed, grams included, returns the grams unchanged and tagged as PPUnitG.
 */
package unnamed

import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceAccuracyType

/** A food scale's weight in grams as the value of the unit it shows (WeightConverter's results). */
object ScaleUnitConverter {
    fun convert(grams: Float, unit: PPUnitType, accuracyType: PPDeviceAccuracyType): ScaleUnit {
        val weight = WeightConverter(grams)
        return when (unit) {
            PPUnitType.Unit_LB -> weight.poundUnitResult(accuracyType)
            PPUnitType.PPUnitOZ -> weight.ozUnitResult(1, accuracyType)
            PPUnitType.PPUnitLBOZ -> weight.getPoundsOunces(accuracyType)
            PPUnitType.PPUnitMLMilk -> weight.milkMlUnitResult(accuracyType)
            // Water millilitres is the only branch here that does not take the accuracy type.
            PPUnitType.PPUnitMLWater -> weight.waterUnitResult()
            PPUnitType.PPUnitFL_OZ_WATER -> weight.flOzWaterUnitResult(accuracyType)
            PPUnitType.PPUnitFL_OZ_MILK -> weight.milkUnitResult(accuracyType)
            else -> ScaleUnit(grams, PPUnitType.PPUnitG)
        }
    }
}
