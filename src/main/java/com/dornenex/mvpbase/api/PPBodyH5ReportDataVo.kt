package com.dornenex.mvpbase.api

import java.io.Serializable

/**
 * data must also be Serializable, or serializing this object fails at runtime.
 */
data class PPBodyH5ReportDataVo(
    val data: PPBodyData,
    val infoId: String,
    val timeStamp: Long,    //Timestamp
    val deviceMac: String,    //mac address of device
): Serializable
