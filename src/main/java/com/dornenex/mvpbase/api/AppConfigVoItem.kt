/*
 * Serializable data class for one config entry: a tag name and value plus status, type and audit
 * fields, each nullable and defaulting to null.
 */
package com.dornenex.mvpbase.api

import java.io.Serializable

data class AppConfigVoItem(
    val createBy: String? = null,
    val createTime: String? = null,
    val updateBy: String? = null,
    val updateTime: String? = null,
    val remark: String? = null,
    val id: String? = null,
    val deviceSettingId: Int? = null,
    val tagName: String? = null,
    val tagValue: String? = null,
    val status: Int? = null,
    val tagType: Int? = null
) : Serializable
