/*
 * Same five-field shape as the other three classes, so instances compare equal only within this
 * type.
 */
package com.dornenex.mvpbase.model

data class BodyParamMuscleKgRightLeg(
    val bodyParamNameString: String,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
