/*
 * A serializable list item that pairs a view type (default -1) with a BodyFat record.
 */
package com.dornenex.xin.db.bean

import java.io.Serializable

data class HistoryBodyFatItemVo(var viewType: Int = -1, var bodyFat :BodyFat = BodyFat()): Serializable
