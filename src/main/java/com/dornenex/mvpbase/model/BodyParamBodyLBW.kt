/*
 * Carries exactly the same five fields as the health model, but as its own type, so values of the
 * two types are never equal.
 */
package com.dornenex.mvpbase.model

data class BodyParamBodyLBW(
    val bodyParamNameString: String,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
