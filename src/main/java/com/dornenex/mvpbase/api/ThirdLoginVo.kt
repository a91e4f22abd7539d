/*
 * Serializable wrapper that holds one ID token string and nothing else.
 */
package com.dornenex.mvpbase.api

import java.io.Serializable

data class ThirdLoginVo(val idToken: String) : Serializable
