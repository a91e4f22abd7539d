package unnamed

import com.norveto.ppscale.business.device.PPUnitType

/**
 * A null unit gives the kilogram code.
 */
object UnitUtil {
    /** The unit's code in the set-unit command (FD 00 <code>). */
    @JvmStatic
    fun getUnitIndex(unit: PPUnitType?): Int = unit?.type ?: PPUnitType.Unit_KG.type
}
