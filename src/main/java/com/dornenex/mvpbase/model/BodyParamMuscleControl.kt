/*
 * Holds a body parameter's name, introduction text and lists of standard titles, evaluations and
 * suggestions.
 */
package com.dornenex.mvpbase.model

/**
 * The generated toString prints every list in full, because data class output includes all fields.
 */
data class BodyParamMuscleControl(
    val bodyParamNameString: String,
    val evaluationArray: MutableList<String>,
    val introductionString: String,
    val standardTitleArray: MutableList<String>,
    val suggestionArray: MutableList<String>
)
