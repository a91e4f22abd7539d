package com.dornenex.mvpbase.config

import java.io.Serializable

/**
 * Trend chart configuration information
 */
data class TrendChartConfigVo(
    // Chart Index Name
    var indexName: String,
    // Chart Index Type
    var indexType: Int,
    // Chart lines and main color
    var chartColor: String
) : Serializable {}
