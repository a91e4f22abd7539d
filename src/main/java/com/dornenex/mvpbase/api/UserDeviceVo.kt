/*
 * Serializable value pairing an account id string with an integer device id.
 */
package com.dornenex.mvpbase.api

import java.io.Serializable

data class UserDeviceVo(val accountId: String, val deviceId: Int) : Serializable
