/*
 * Serializable row model read by HistoryMeasureDataItemShowAdapter.
 */
package com.dornenex.health.adapter

import java.io.Serializable

data class HistoryMeasureDataItemShowVo(
    val currentValue: String, //当前值
    val unitName: String, //单位
    val bodyIndexName: String //指标名
): Serializable
