/*
 * Holds one body parameter's name, introduction text and colour, evaluation, title and suggestion
 * lists, compared by value.
 */
package com.dornenex.mvpbase.model

data class BodyParamBone(
    val bodyParamNameString: String,
    val colorArray: List<String>,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
