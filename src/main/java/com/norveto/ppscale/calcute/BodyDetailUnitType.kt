package com.norveto.ppscale.calcute

/**
 * The enum BodyDetailUnitType
 */
enum class BodyDetailUnitType {
    BodyDetailUnitTypeWeight, // 公斤
    BodyDetailUnitTypeValue,
    /**
     * Percent entries are shown with a % mark; weight entries in kilograms.
     */
    BodyDetailUnitTypePercent // %
}
