package com.dornenex.network.net

import java.io.Serializable

/**
 * The envelope of every backend reply: code 200 carries data; any other code carries msg and the
 * msgKey of its translated text.
 */
data class ContentVo<T>(
    val code: Int,
    val msg: String?,
    val msgKey: String?,
    val data: T?
) : Serializable
