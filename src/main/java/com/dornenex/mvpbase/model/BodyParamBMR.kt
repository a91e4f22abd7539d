package com.dornenex.mvpbase.model

/**
 * 每一项指标的意义
 */
data class BodyParamBMR(

    val bodyParamNameString: String,

    val colorArray: List<String>,

    val evaluationArray: List<String>,

    val introductionString: String,

    val standardTitleArray: List<String>,

    val suggestionArray: List<String>
)
