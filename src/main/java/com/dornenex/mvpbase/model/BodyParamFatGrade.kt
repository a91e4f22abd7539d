/*
 * Immutable value holder for a name, an introduction and four string lists, adding colorArray to
 * the shape used by BodyParamDCI.
 */
package com.dornenex.mvpbase.model

data class BodyParamFatGrade(
    val bodyParamNameString: String,
    val colorArray: List<String>,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
