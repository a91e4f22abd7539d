package com.dornenex.mvpbase.model

/**
 * 体控量每一项指标的意义
 */
data class BodyParamBodyControlLiang(

    val bodyParamNameString: String,

    val evaluationArray: List<String>,

    val introductionString: String,

    val standardTitleArray: List<String>,

    val suggestionArray: List<String>,
)
