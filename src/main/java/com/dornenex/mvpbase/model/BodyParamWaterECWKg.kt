/*
 * Like the other body parameter models but without a color list, leaving a name, an introduction
 * and three string lists.
 */
package com.dornenex.mvpbase.model

/**
 * The componentN functions follow constructor order, so reordering fields changes what
 * destructuring returns.
 */
data class BodyParamWaterECWKg(val bodyParamNameString: String,
                               val evaluationArray: List<String>,
                               val introductionString: String,
                               val standardTitleArray: List<String>,
                               val suggestionArray: List<String>)
