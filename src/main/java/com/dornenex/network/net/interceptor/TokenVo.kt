/*
 * Holds the two tokens from a refresh response. RefreshTokenInterceptor stores both into
 * AppSettings.
 */
package com.dornenex.network.net.interceptor

import java.io.Serializable

data class TokenVo(val accessToken: String,val token: String) : Serializable {

}
