package com.dornenex.mvpbase.model

/**
 * 体控每一项指标的意义
 */
data class BodyParamBodyControl(

    val bodyParamNameString: String,

    val evaluationArray: List<String>,

    val introductionString: String,

    val standardTitleArray: List<String>,

    val suggestionArray: List<String>,
)
