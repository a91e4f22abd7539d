/*
 * Serializable record pairing calorie and recommended calorie with a yyyyMMdd date string.
 */
package com.dornenex.mvpbase.api

import java.io.Serializable

data class FoodDetailHistoryVo(
        val calorie: Int,
        val recommendCalorie: Int,
        val yyyyMMddTime: String
) : Serializable
