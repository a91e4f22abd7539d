/*
 * Bundles a body parameter's name, introduction and string lists for colors, evaluations, standard
 * titles and suggestions.
 */
package com.dornenex.mvpbase.model

/**
 * Unlike its sibling models, this one has an extra colorArray list.
 */
data class BodyParamPhysicalAgeValue(val bodyParamNameString: String,
                                     val colorArray: List<String>,val evaluationArray: List<String>, val introductionString: String,
                                     val standardTitleArray: List<String>, val suggestionArray: List<String>){

}
