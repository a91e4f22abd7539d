/*
 * Bundles account tokens and contact fields with a list of stored UserInfo records into one
 * serializable value.
 */
package com.dornenex.mvpbase.model

import com.dornenex.xin.db.bean.UserInfo
import java.io.Serializable
import java.util.ArrayList

/**
 * Every field except status may be null, and serializing requires each UserInfo in users to be
 * serializable.
 */
data class UserInfoVo(val accessToken: String?,
                      val email: String?,
                      val status: Int,
                      val token: String?,
                      val accountId: String?,
                      val phoneNum: String?,
                      val idd: String?,
                      val uid: String?,
                      val users: ArrayList<UserInfo>?
) : Serializable
