/*
 * Serializable device MAC with nullable account ids, an empty array by default.
 */
package com.dornenex.mvpbase.api

import java.io.Serializable

data class SyncUserVo (var accountIds: Array<String>? = arrayOf(), val deviceMac: String) : Serializable
