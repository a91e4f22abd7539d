package com.dornenex.mvpbase.model

//水分
data class BodyParamWaterKg(
    val bodyParamNameString: String,
    val evaluationArray: List<String>,
    val introductionString: String,
    val standardTitleArray: List<String>,
    val suggestionArray: List<String>
)
