/*
 * Holds the same fields as BodyParamMineralKg, plus a list of color strings.
 */
package com.dornenex.mvpbase.model

/**
 * Generated equals and hashCode read the list contents, so changing a list changes both results.
 */
data class BodyParamMus(
    val bodyParamNameString: String,
    val colorArray: MutableList<String>,
    val evaluationArray: MutableList<String>,
    val introductionString: String,
    val standardTitleArray: MutableList<String>,
    val suggestionArray: MutableList<String>
)
