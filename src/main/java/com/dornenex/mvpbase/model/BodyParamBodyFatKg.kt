/*
 * Immutable holder of two strings and four string lists, compared and copied field by field.
 */
package com.dornenex.mvpbase.model

data class BodyParamBodyFatKg(
    val bodyParamNameString: String,
    val colorArray: List<String>,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
