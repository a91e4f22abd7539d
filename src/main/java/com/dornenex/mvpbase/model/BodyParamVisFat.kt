/*
 * Read-only value with the same shape as the protein percentage model: a name, an introduction and
 * four string lists.
 */
package com.dornenex.mvpbase.model

/**
 * The properties cannot be reassigned, and the lists are stored exactly as passed in.
 */
data class BodyParamVisFat(val bodyParamNameString: String,
                           val colorArray: List<String>,
                           val evaluationArray: List<String>,
                           val introductionString: String,
                           val standardTitleArray: List<String>,
                           val suggestionArray: List<String>)
