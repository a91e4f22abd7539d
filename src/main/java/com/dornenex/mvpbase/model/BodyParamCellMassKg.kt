/*
 * Immutable value holder for a name string, an introduction string and three string lists, with
 * value-based equality and copy from the data class.
 */
package com.dornenex.mvpbase.model

data class BodyParamCellMassKg(
    val bodyParamNameString: String,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
