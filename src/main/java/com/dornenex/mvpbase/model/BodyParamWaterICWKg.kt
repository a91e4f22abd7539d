/*
 * Holds one body parameter's display text: its name, an introduction, and lists of evaluations,
 * standard titles and suggestions.
 */
package com.dornenex.mvpbase.model

data class BodyParamWaterICWKg(
    val bodyParamNameString: String,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
