package com.norveto.ppscale.business.device

/** Display units of the scale; type is the code the scale takes and reports. */
enum class PPUnitType(val type: Int) {
    /**
     * Codes run from 0 to 11 without gaps, in declaration order.
     */
    Unit_KG(0),
    Unit_LB(1),
    PPUnitST(2),
    PPUnitJin(3),
    PPUnitG(4),
    PPUnitLBOZ(5),
    PPUnitOZ(6),
    PPUnitMLWater(7),
    PPUnitMLMilk(8),
    PPUnitFL_OZ_WATER(9),
    PPUnitFL_OZ_MILK(10),
    PPUnitST_LB(11);
}
