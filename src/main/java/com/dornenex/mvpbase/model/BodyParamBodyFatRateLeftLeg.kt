/*
 * Holds text fields only, with no checks, so empty strings and lists of any length are kept as
 * given.
 */
package com.dornenex.mvpbase.model

data class BodyParamBodyFatRateLeftLeg(
    val bodyParamNameString: String,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
