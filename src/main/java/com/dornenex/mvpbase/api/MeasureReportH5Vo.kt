package com.dornenex.mvpbase.api

import java.io.Serializable

/**
 * Every field is a non-null String or Int, so a null value for any field cannot be held.
 */
data class MeasureReportH5Vo (
    val accountId: String,   //Account id
    val content: String,
    val expireTime: String,  //Url expiration time
    val type: Int,
    val uid: String,   //User id
    val url: String,   //Data report url address
): Serializable
