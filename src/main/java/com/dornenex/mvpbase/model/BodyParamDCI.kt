/*
 * Same shape as BodyParamCellMassKg, but a separate type, so instances of the two never compare
 * equal even with identical fields.
 */
package com.dornenex.mvpbase.model

data class BodyParamDCI(
    val bodyParamNameString: String,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
