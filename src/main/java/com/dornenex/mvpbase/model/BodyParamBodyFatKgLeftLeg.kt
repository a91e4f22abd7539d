/*
 * Immutable holder of two strings and three string lists, compared and copied field by field.
 */
package com.dornenex.mvpbase.model

data class BodyParamBodyFatKgLeftLeg(
    val bodyParamNameString: String,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
