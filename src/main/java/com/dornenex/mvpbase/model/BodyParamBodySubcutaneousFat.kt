/*
 * Holds one body parameter's name, introduction text and string lists, including colours; as a
 * data class it compares by value.
 */
package com.dornenex.mvpbase.model

data class BodyParamBodySubcutaneousFat(
    val bodyParamNameString: String,
    val colorArray: List<String>,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
