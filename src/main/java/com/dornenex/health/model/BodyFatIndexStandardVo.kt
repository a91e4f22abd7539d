/*
 * Serializable holder of an index name and its color, as an id and as a string.
 */
package com.dornenex.health.model

import java.io.Serializable

data class BodyFatIndexStandardVo(
    var indexName: String = "",
    var indexColorId: Int = 0,
    var indexColorStr: String = ""
) : Serializable {
}
