/*
 * Routes the login screen once user info loads: status 1 opens the user-info setup flow, and
 * status 0 marks the app logged in, saves each returned user, then goes home.
 */
package com.dornenex.mine.ui

import com.dornenex.mine.utils.UserInfoManagerVo
import unnamed.AppSettings
import unnamed.UserInfoRepository

class UserInfoLoadedCallback(val activity: UserLoginActivity) : Function1<UserInfoManagerVo, Unit> {

    override fun invoke(result: UserInfoManagerVo) {
        // Any status other than 0 or 1 does nothing, so the login screen stays open.
        if (result.status == 1) {
            //跳转用户界面
            activity.gotoUserInfoActivity(result.userInfo)
        } else if (result.status == 0) {
            AppSettings.isLogin = true
            if (!result.userInfo.users.isNullOrEmpty()) {
                result.userInfo.users?.forEach {
                    UserInfoRepository.getInstance().saveUser(it)
                }
            }
            //跳转主界面
            activity.goHomeActivity()
        }
    }
}
