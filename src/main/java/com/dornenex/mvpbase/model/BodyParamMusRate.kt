/*
 * Holds a body parameter's name, introduction text and lists of colors, standard titles,
 * evaluations and suggestions.
 */
package com.dornenex.mvpbase.model

/**
 * Its fields match BodyParamMus, but it is a separate type, so the two never compare equal.
 */
data class BodyParamMusRate(
    val bodyParamNameString: String,
    val colorArray: MutableList<String>,
    val evaluationArray: MutableList<String>,
    val introductionString: String,
    val standardTitleArray: MutableList<String>,
    val suggestionArray: MutableList<String>
)
