/*
 * Request body shared by judgeVersion and judgeDfu, identifying a device by MAC and version.
 */
package com.dornenex.mvpbase.api

import java.io.Serializable

data class DFUOrOTAVo(
    val type: String,
    val versions: String,
    val deviceMac: String
) : Serializable
