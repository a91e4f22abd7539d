/*
 * Holds one record of nutrient amounts for an age range and a sex code, together with text fields
 * for who created or updated it and when.
 */
package com.dornenex.toolsutils.vo

import java.io.Serializable

/**
 * Equality, hashCode and copy cover every constructor field. Implementing Serializable lets
 * instances pass through Java serialization. Every property is non-null, so any code that builds
 * this from external data must supply all values.
 */
data class XinmiaoNutritionSugguest(
    val ageEnd: Int,
    val ageStart: Int,
    val calcium: Double,
    val calorie: Int,
    val carbohydrate: Double,
    val carotene: Double,
    val cholesterol: Double,
    val copper: Double,
    val createBy: String,
    val createTime: String,
    val fat: Double,
    val fiberDietary: Double,
    val id: Int,
    val iron: Double,
    val magnesium: Double,
    val manganese: Double,
    val niacin: Double,
    val phosphor: Double,
    val potassium: Double,
    val protein: Double,
    val remark: String,
    val retinol: Double,
    val riboflavin: Double,
    val selenium: Double,
    val sex: Int,
    val sodium: Double,
    val thiamine: Double,
    val updateBy: String,
    val updateTime: String,
    val vitaminB12: Double,
    val vitaminB6: Double,
    val vitaminC: Double,
    val vitaminD: Double,
    val vitaminE: Double,
    val water: Double,
    val zinc: Double
) : Serializable
