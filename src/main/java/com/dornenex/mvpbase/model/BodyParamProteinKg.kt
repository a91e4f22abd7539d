/*
 * Read-only data holder: one name, one introduction and three string lists, compared by value.
 */
package com.dornenex.mvpbase.model

data class BodyParamProteinKg(val bodyParamNameString: String, val evaluationArray: List<String>,  val introductionString: String,
                              val standardTitleArray: List<String>, val suggestionArray: List<String>){

}
