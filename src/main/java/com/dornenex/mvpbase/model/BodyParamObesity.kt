/*
 * Carries the same five read-only text fields, with value equality and copy from the data class.
 */
package com.dornenex.mvpbase.model

data class BodyParamObesity(val bodyParamNameString: String,val evaluationArray: List<String>, val introductionString: String, val standardTitleArray: List<String>, val suggestionArray: List<String>){

}
