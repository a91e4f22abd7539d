/*
 * Holds BMI display text; only the name and the one-color list "#F5A623" have defaults.
 */
package com.dornenex.mvpbase.model

data class BodyParamBMI(
    val bodyParamNameString: String = "BMI_name",
    val colorArray: List<String> = arrayListOf("#F5A623"),
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
