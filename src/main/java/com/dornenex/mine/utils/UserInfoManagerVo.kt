package com.dornenex.mine.utils

import com.dornenex.mvpbase.model.UserInfoVo

/**
 * A signed-in account as UserInfoLoader hands it on: the account status (1: the profile is still to
 * be filled in, 0: ready) and the account the server returned.
 */
data class UserInfoManagerVo(val status: Int, val userInfo: UserInfoVo)
