/*
 * Field-for-field identical to BodyParamFatGrade, yet a distinct data class, so values of the two
 * types are never interchangeable or equal.
 */
package com.dornenex.mvpbase.model

data class BodyParamHeart(
    val bodyParamNameString: String,
    val colorArray: List<String>,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
