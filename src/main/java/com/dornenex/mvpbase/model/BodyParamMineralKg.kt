/*
 * Holds one body parameter's name, introduction text and string lists for standard titles,
 * evaluations and suggestions.
 */
package com.dornenex.mvpbase.model

/**
 * The lists stay mutable behind val fields, and copy() shares the same list objects between
 * instances.
 */
data class BodyParamMineralKg(
    val bodyParamNameString: String,
    val evaluationArray: MutableList<String>,
    val introductionString: String,
    val standardTitleArray: MutableList<String>,
    val suggestionArray: MutableList<String>
)
