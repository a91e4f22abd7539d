/*
 * Holds the same display text as the water models, plus a colorArray list.
 */
package com.dornenex.mvpbase.model

/**
 * All six fields are non-null vals, so instances never change and equality compares every value.
 */
data class BodyParamWeight(
    val bodyParamNameString: String,
    val colorArray: List<String>,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
