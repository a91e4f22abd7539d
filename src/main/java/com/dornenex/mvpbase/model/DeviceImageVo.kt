/*
 * Holds one dictionary-style entry (code, label, type, value, sort order and audit fields) as an
 * immutable serializable value.
 */
package com.dornenex.mvpbase.model

import java.io.Serializable

/**
 * Fields typed Any accept any non-null object, but Java serialization fails if that object isn't
 * serializable.
 */
data class DeviceImageVo(
    val createBy: String,
    val createTime: String,
    val cssClass: Any,
    val default: Boolean,
    val dictCode: Int,
    val dictLabel: String,
    val dictSort: Int,
    val dictType: String,
    val dictValue: String,
    val isDefault: String,
    val listClass: String,
    val remark: Any,
    val status: String,
    val updateBy: Any,
    val updateTime: Any
) : Serializable
