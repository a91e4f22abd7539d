/*
 * Like the health and LBW models, but it adds a list of colour strings beside the evaluation,
 * standard-title and suggestion lists.
 */
package com.dornenex.mvpbase.model

data class BodyParamBodyScore(
    val bodyParamNameString: String,
    val colorArray: List<String>,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
