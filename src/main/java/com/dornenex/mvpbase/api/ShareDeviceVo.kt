/*
 * Serializable device-share record whose shareAccountId defaults to AppSettings.accountId, read
 * each time one is built.
 */
package com.dornenex.mvpbase.api

import java.io.Serializable

import unnamed.AppSettings

data class ShareDeviceVo(
    val deviceId: Int,
    val emailOrPhoneNum: String,
    val shareAccountId: String = AppSettings.accountId
) : Serializable
