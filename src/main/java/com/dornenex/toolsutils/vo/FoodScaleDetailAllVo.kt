package com.dornenex.toolsutils.vo

import com.google.gson.JsonObject
import java.io.Serializable

/**
 * One day's food: the nutrition totals of the day and the food records weighed that day.
 */
data class FoodScaleDetailAllVo(
    val detail: FoodScaleDetailVo?,
    val records: List<JsonObject>?
) : Serializable
