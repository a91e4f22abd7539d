/*
 * Holds an OAuth token response parsed by Gson, where SerializedName maps the snake_case JSON keys
 * to properties. Serializable lets it be passed through an Intent or a Bundle.
 */
package com.dornenex.thirdsdk.fitbit

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AccessTokenResponse(
    @SerializedName("access_token")
    val accessToken: String?,

    @SerializedName("expires_in")
    val expiresIn: Int,


    @SerializedName("refresh_token")
    val refreshToken: String,


    @SerializedName("scope")
    val scope: String,

    @SerializedName("token_type")
    val tokenType: String,

    @SerializedName("user_id")
    val userId: String
) : Serializable
