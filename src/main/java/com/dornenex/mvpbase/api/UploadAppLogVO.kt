/*
 * Serializable log-upload record whose fields are all mutable and have defaults, so it can be
 * built empty and filled in step by step.
 */
package com.dornenex.mvpbase.api

import java.io.Serializable

import unnamed.AppSettings

/**
 * Times are plain strings, so nothing checks their format or order, and accountId is read from
 * AppSettings when built.
 */
data class UploadAppLogVO(
    var accountId: String = AppSettings.accountId,
    var appType: String = "",
    var appVersion: String = "",
    var createBy: String = "",
    var endTime: String = "",
    var expireTime: String = "",
    var fileName: String = "",
    var fileUrl: String = "",
    var id: Int = 0,
    var remark: String = "",
    var startTime: String = "",
    var updateBy: String = "",
    var updateTime: String = "",
    var userAgent: String = ""
) : Serializable
