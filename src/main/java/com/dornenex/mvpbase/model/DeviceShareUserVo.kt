/*
 * Describes one user linked to a device, with contact details and an integer ownership code.
 */
package com.dornenex.mvpbase.model

import java.io.Serializable

data class DeviceShareUserVo(
    val accountId: String,
    val deviceId: Int,
    val deviceMac: String,
    val email: String,
    val idd: String,
    val isOwner: Int,
    val phoneNum: String,
    val status: Int,
    val userName: String
) : Serializable
