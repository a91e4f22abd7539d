/*
 * Same shape as the other models here: two strings and three lists, with generated equals,
 * hashCode and copy.
 */
package com.dornenex.mvpbase.model

data class BodyParamBodyFatKgTrunk(
    val bodyParamNameString: String,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
