/*
 * Short-link request body: targetLink is required, while expireTime defaults to 0 when omitted.
 */
package com.dornenex.mvpbase.api

import java.io.Serializable

data class XinmiaoShortLinkVo(var expireTime: Long = 0, val targetLink: String) : Serializable
