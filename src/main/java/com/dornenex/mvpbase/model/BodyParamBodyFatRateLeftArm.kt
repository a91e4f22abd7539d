/*
 * Carries a name, an introduction and lists of evaluations, standard titles and suggestions, all
 * fixed at construction.
 */
package com.dornenex.mvpbase.model

data class BodyParamBodyFatRateLeftArm(
    val bodyParamNameString: String,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
