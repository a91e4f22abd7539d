/*
 * Immutable value holding a body parameter's name, its introduction text, and lists of evaluation,
 * standard-title and suggestion strings.
 */
package com.dornenex.mvpbase.model

data class BodyParamBodyHealth(
    val bodyParamNameString: String,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
