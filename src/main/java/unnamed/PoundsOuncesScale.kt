/*
 * Holds a weight in pounds and ounces and converts it with fromPoundsOunces, whatever scaleType
 * is.
 */
package unnamed

import com.norveto.ppscale.business.device.PPUnitType

class PoundsOuncesScale(var pounds: Int, var ounces: Float) :
    ScaleUnit(ounces, PPUnitType.PPUnitLBOZ) {

    override fun createScale(scaleType: String): WeightConverter {
        return fromPoundsOunces(pounds, ounces)
    }
}
