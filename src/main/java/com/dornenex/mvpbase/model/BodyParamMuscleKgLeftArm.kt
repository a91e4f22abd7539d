/*
 * Holds a name, an introduction and three string lists as read-only values, with data-class
 * equality and copy.
 */
package com.dornenex.mvpbase.model

data class BodyParamMuscleKgLeftArm(
    val bodyParamNameString: String,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
