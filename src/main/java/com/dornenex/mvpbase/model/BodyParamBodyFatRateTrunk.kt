/*
 * Immutable record of this parameter's name and introduction strings plus its evaluation,
 * standard-title and suggestion string lists.
 */
package com.dornenex.mvpbase.model

data class BodyParamBodyFatRateTrunk(
    val bodyParamNameString: String,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
