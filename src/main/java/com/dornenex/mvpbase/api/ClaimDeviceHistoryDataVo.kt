/*
 * Request body listing the history record ids to claim, with an isClaim flag.
 */
package com.dornenex.mvpbase.api

import java.io.Serializable

data class ClaimDeviceHistoryDataVo(
    val infoIds: List<String>,
    val isClaim: Int
) : Serializable
