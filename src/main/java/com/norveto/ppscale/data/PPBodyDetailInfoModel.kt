package com.norveto.ppscale.data

/**
 * One value of a body-composition report: its BodyParam key, the value, the grade boundaries
 * (standardArray) and the index of the grade it falls in (-1 without a grade).
 */
data class PPBodyDetailInfoModel(
    val bodyParam: String,
    val currentValue: Float,
    val standardArray: List<Float>,
    val currentStandard: Int,
    val hasStandard: Boolean
)
