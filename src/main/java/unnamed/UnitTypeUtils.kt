package unnamed

import com.norveto.ppscale.business.device.PPUnitType

/**
 * Turns the app's weight unit setting (AppSettings.weightUnit: 0 kg, 1 lb, 2 st, 3 斤, 4 st:lb)
 * into the scale SDK's unit.
 */
object UnitTypeUtils {

    /**
     * Codes other than 1 to 4, unknown ones included, fall back to kilograms.
     */
    fun getUnitType(weightUnit: Int): PPUnitType = when (weightUnit) {
        1 -> PPUnitType.Unit_LB
        2 -> PPUnitType.PPUnitST
        3 -> PPUnitType.PPUnitJin
        4 -> PPUnitType.PPUnitST_LB
        else -> PPUnitType.Unit_KG
    }

}
