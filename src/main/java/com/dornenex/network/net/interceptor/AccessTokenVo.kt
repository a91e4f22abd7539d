/*
 * Envelope for the refresh-token response, parsed by Gson. data holds the new tokens when present.
 */
package com.dornenex.network.net.interceptor

import java.io.Serializable

data class AccessTokenVo(val code: Int,val data: TokenVo?,val errorCode: Int,val msg: String,val text: String) : Serializable
