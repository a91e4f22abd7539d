package com.dornenex.device.ui.manager.detail

import java.io.Serializable

//单次测量数据
data class SingleWeightData(
    val foodWeight: Double,
    val measureUnit: String,
    val measureWeight: String,
    val tempId: String,
    val timeStamp: Long,
    val uid: String,
    val deviceMac: String,
    val deviceType: Int
) : Serializable
