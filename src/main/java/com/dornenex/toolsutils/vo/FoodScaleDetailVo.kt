/*
 * Carries a set of integer nutrient values, a date string and foodLength as one immutable,
 * Java-serializable value.
 */
package com.dornenex.toolsutils.vo

import java.io.Serializable

/**
 * Data-class equality covers all thirty constructor fields, so two instances are equal only when
 * every nutrient, the date string and foodLength match.
 */
data class FoodScaleDetailVo(
    val calcium: Int,
    val calorie: Int,
    val carbohydrate: Int,
    val carotene: Int,
    val cholesterol: Int,
    val copper: Int,
    val fat: Int,
    val fiberDietary: Int,
    val iron: Int,
    val magnesium: Int,
    val manganese: Int,
    val niacin: Int,
    val phosphor: Int,
    val potassium: Int,
    val protein: Int,
    val recommendCalorie: Int,
    val retinol: Int,
    val riboflavin: Int,
    val selenium: Int,
    val sodium: Int,
    val thiamine: Int,
    val vitaminB12: Int,
    val vitaminB6: Int,
    val vitaminC: Int,
    val vitaminD: Int,
    val vitaminE: Int,
    val water: Int,
    val yyyyMMddTime: String,
    val zinc: Int,
    val foodLength: Int
) : Serializable
