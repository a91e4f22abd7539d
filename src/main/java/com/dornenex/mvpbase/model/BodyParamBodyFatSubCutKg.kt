/*
 * Carries this parameter's display text: a name and an introduction string, plus three string
 * lists.
 */
package com.dornenex.mvpbase.model

data class BodyParamBodyFatSubCutKg(
    val bodyParamNameString: String,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
