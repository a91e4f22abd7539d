/*
 * Immutable record of one upgrade: a flag, a zip file path, and version, update time and product
 * type strings.
 */
package com.dornenex.mvpbase.model

import java.io.Serializable

/**
 * Java serialization works because every field is a String or Boolean.
 */
data class DeviceDFUVo(
    val isUpgrade: Boolean,
    val zipFilePath: String,
    val version: String,
    val updateTime: String,
    val productType: String
) : Serializable
