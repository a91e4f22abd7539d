package com.dornenex.toolsutils.vo

import java.io.Serializable

/**
 * One day's food: the nutrition totals of the day and the food records weighed that day; the
 * Health tab reads the day's calories and its three macronutrients (grams) with the user's
 * suggested amounts of them.
 */
data class FoodScaleDetailAllVo(
    val detail: FoodScaleDetailVo?,
    val records: List<Map<String, Any>>?,
    val calorie: Int = 0,
    val protein: Double = 0.0,
    val fat: Double = 0.0,
    val carbohydrate: Double = 0.0,
    val xinmiaoNutritionSugguest: XinmiaoNutritionSugguestVo? = null
) : Serializable
