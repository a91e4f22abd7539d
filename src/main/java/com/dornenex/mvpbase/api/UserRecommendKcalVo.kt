/*
 * Serializable record of a kcal count for one uid on one yyyyMMddTime day.
 */
package com.dornenex.mvpbase.api

import java.io.Serializable

data class UserRecommendKcalVo(val kcal: Int, val uid: String, val yyyyMMddTime: String) :
    Serializable
