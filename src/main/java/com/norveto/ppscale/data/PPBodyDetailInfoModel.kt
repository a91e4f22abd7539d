package com.norveto.ppscale.data

import java.io.Serializable

/**
 * One value of a body-composition report: its BodyParam key, the value, the grade boundaries
 * (standardArray) and the index of the grade it falls in (-1 without a grade). Serializable
 * because BodyFatItemVo carries it through a Bundle to the detail screen.
 */
data class PPBodyDetailInfoModel(
    val bodyParam: String,
    val currentValue: Float,
    val standardArray: List<Float>,
    val currentStandard: Int,
    val hasStandard: Boolean
) : Serializable
