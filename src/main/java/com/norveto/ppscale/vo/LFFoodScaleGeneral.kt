package com.norveto.ppscale.vo

import com.norveto.ppscale.business.device.PPUnitType

/**
 * A food scale's reading: the weight in grams (lfWeightKg keeps the SDK's name), its sign (thanZero
 * 0 for a negative weight after taring, 1 otherwise) and the unit the scale shows.
 */
class LFFoodScaleGeneral(
    var lfWeightKg: Double = 0.0,
    var thanZero: Int = 1,
    var unit: PPUnitType = PPUnitType.PPUnitG
)
