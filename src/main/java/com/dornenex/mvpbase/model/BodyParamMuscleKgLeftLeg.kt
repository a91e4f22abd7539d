/*
 * Bundles a name and introduction string with three string lists; data-class equality compares all
 * five fields.
 */
package com.dornenex.mvpbase.model

data class BodyParamMuscleKgLeftLeg(
    val bodyParamNameString: String,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
