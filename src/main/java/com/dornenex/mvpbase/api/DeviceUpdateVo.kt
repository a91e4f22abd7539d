/*
 * Immutable serializable record pairing an account and device MAC with a name.
 */
package com.dornenex.mvpbase.api

import java.io.Serializable

data class DeviceUpdateVo(
        val accountId: String,
        val deviceMac: String,
        val name: String
) : Serializable
