/*
 * Holds the same five text fields for this parameter; as a data class, equality and copy cover all
 * five.
 */
package com.dornenex.mvpbase.model

data class BodyParamBodyFatRateRightLeg(
    val bodyParamNameString: String,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
