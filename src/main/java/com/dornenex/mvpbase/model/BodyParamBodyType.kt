/*
 * Holds one body parameter's name, introduction text and evaluation, title and suggestion lists,
 * with no colour list.
 */
package com.dornenex.mvpbase.model

data class BodyParamBodyType(
    val bodyParamNameString: String,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
