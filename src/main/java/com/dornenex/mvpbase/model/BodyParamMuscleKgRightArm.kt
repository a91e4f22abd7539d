/*
 * Carries five read-only fields, two strings and three string lists, with generated equals,
 * hashCode and copy.
 */
package com.dornenex.mvpbase.model

data class BodyParamMuscleKgRightArm(
    val bodyParamNameString: String,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
