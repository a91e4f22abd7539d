/*
 * Carries an upgrade-available flag together with a version string.
 */
package com.dornenex.mvpbase.model

import java.io.Serializable

data class DeviceOTAVo(val isUpgrade: Boolean,
                       val version: String) : Serializable
