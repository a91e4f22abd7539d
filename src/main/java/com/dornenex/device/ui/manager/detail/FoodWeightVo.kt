/*
 * Serializable wrapper whose single data field carries the food list to the page.
 */
package com.dornenex.device.ui.manager.detail

import java.io.Serializable

data class FoodWeightVo(
    //食物列表
    val data: List<SingleWeightData>
) : Serializable
