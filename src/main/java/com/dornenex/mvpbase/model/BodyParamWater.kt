/*
 * Read-only bundle of a body parameter's name, introduction, colors, evaluations, standard titles
 * and suggestions.
 */
package com.dornenex.mvpbase.model

/**
 * The generated equals, hashCode and copy cover every constructor field.
 */
data class BodyParamWater(val bodyParamNameString: String,
                          val colorArray: List<String>,
                          val evaluationArray: List<String>,
                          val introductionString: String,
                          val standardTitleArray: List<String>,
                          val suggestionArray: List<String>)
