package com.dornenex.mvpbase.config

import java.io.Serializable

/**
 * Trend Chart Prompt Description
 */
data class TrendChartTipsVo(
    // Max value description
    var maxTips: String = "",
    // Min value description
    var minTips: String = "",
    // Unit Description
    var unit: String = "",
    // Index name
    var indexName: String = ""
) : Serializable {}
