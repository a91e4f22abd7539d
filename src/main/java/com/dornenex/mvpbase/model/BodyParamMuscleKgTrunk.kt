/*
 * Holds a named body parameter's introduction text plus lists of evaluations, standard titles and
 * suggestions.
 */
package com.dornenex.mvpbase.model

data class
BodyParamMuscleKgTrunk(val bodyParamNameString: String,val evaluationArray: List<String>, val introductionString: String, val standardTitleArray: List<String>, val suggestionArray: List<String>){

}
