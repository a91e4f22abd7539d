/*
 * Serializable holder for one nullable link string, so it can travel in Intent extras.
 */
package com.dornenex.mvpbase.model

import java.io.Serializable

data class XinmiaoShortLinkCallBackVo(
    val wholeLink: String?
) : Serializable
