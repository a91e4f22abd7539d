package com.dornenex.toolsutils.vo

import java.io.Serializable

/** The suggested daily amounts (grams) of the three macronutrients that the Health tab shows. */
data class XinmiaoNutritionSugguestVo(
    val protein: Double,
    val fat: Double,
    val carbohydrate: Double
) : Serializable
