/*
 * Has the same fields as BodyParamBodyType (name, introduction and three string lists), and its
 * instances compare by value.
 */
package com.dornenex.mvpbase.model

data class BodyParamBodystandard(
    val bodyParamNameString: String,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
