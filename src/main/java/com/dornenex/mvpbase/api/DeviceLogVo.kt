/*
 * Serializable, mutable record for a device log file; accountId defaults to the current
 * AppSettings account, read each time one is constructed.
 */
package com.dornenex.mvpbase.api

import unnamed.AppSettings
import java.io.Serializable

data class DeviceLogVo(
        var accountId: String = AppSettings.instance.accountId,
        var appType: String = "",
        var appVersion: String = "",
        var deviceMac: String = "",
        var expireTime: String = "",
        var fileName: String = "",
        var fileUrl: String = ""
) : Serializable
