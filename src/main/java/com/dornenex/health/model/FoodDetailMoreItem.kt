/*
 * Serializable data for one food item: a current amount against a target, with unit, progress
 * color and icon, plus calorie figures and a list of calorie values.
 */
package com.dornenex.health.model

import com.dornenex.health.R
import unnamed.DateUtils
import java.io.Serializable

data class FoodDetailMoreItem(
    val foodName: String,
    var foodCurrentValue: Double = 0.0,
    val foodUnit: String,
    var targetValue: Double = 0.0,
    var progressColorId: Int = 0,
    var hasReport: Boolean = false,

    var iconId: Int = R.drawable.pic_icon_data_sandayingyangsudanbaizhi_n,
    var viewType: Int = 3,
    var calorie: Int = 0,
    var recommendCalorie: Int = 1500,
    var timeYYMMDD: String? = DateUtils.formatIsoDate(System.currentTimeMillis()),
    val lastSevenCalorieList: ArrayList<Double> = ArrayList()
) : Serializable {


}
