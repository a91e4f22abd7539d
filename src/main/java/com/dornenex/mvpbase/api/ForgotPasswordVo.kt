/*
 * Holds an email, new password and verification code as serializable data.
 */
package com.dornenex.mvpbase.api

import java.io.Serializable

data class ForgotPasswordVo (
    var email: String,
    var password: String,
    var verificationCode:String
):Serializable
