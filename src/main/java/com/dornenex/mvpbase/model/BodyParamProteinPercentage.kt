/*
 * Immutable value holding a named body parameter's introduction text alongside four string lists.
 */
package com.dornenex.mvpbase.model

/**
 * Being a data class, equality and copy cover all six fields, comparing the lists by content.
 */
data class BodyParamProteinPercentage(val bodyParamNameString: String,
                                      val colorArray: List<String>,
                                      val evaluationArray: List<String>,
                                      val introductionString: String,
                                      val standardTitleArray: List<String>,
                                      val suggestionArray: List<String>)
