/*
 * Serializable feedback record holding a description, contact email, device MAC, log URL and
 * picture list.
 */
package com.dornenex.mvpbase.api

import java.io.Serializable
import java.util.ArrayList

import unnamed.DateUtils

/**
 * createTime is stamped from the system clock via DateUtils at construction unless a value is
 * passed.
 */
data class FeedbackInfoVo(
    val createTime: String 
        = DateUtils.formatTimestamp(System.currentTimeMillis()),
    var description: String = "",
   
    var deviceMac: String = "",
   
    var email: String = "",
    
    var logUrl: String = "",
    
    val pictureList: ArrayList<String> = ArrayList()
) : Serializable
