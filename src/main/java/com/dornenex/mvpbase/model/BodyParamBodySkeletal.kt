/*
 * Matches the score model field for field, including the colour list, but is a distinct data
 * class, so its values never equal score values.
 */
package com.dornenex.mvpbase.model

data class BodyParamBodySkeletal(
    val bodyParamNameString: String,
    val colorArray: List<String>,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
