/*
 * Immutable value holding one name string, one introduction string and three string lists,
 * compared by content.
 */
package com.dornenex.mvpbase.model

data class BodyParamBodyFatKgRightLeg(
    val bodyParamNameString: String,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
