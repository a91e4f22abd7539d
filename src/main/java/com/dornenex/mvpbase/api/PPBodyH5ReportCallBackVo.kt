/*
 * Serializable record of a report entry with ids, audit fields, type and URL.
 */
package com.dornenex.mvpbase.api

import java.io.Serializable

/**
 * All fields are non-null, with no defaults.
 */
data class PPBodyH5ReportCallBackVo(
    val accountId: String,
    val content: String,
    val createBy: String,
    val createTime: String,
    val expireTime: String,
    val id: Int,
    val remark: String,
    val type: Int,
    val uid: String,
    val updateBy: String,
    val updateTime: String,
    val url: String
) : Serializable
