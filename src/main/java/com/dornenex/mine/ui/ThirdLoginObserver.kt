/*
 * Handles the backend's reply to a third-party login: success passes the user data to
 * UserInfoLoader with a UserInfoLoadedCallback bound to the activity, and a response code shows
 * its message.
 */
package com.dornenex.mine.ui

import com.dornenex.mvpbase.model.UserInfoVo
import com.dornenex.network.net.ContentVo
import com.dornenex.network.net.NetDataObserverImpl
import unnamed.ToastUtils
import unnamed.UserInfoLoader

class ThirdLoginObserver(val activity: UserLoginActivity) : NetDataObserverImpl<UserInfoVo>() {

    override fun onResponse(data: UserInfoVo?, responseCode: Int) {
        ToastUtils.debug("谷歌后台登录成功")
        UserInfoLoader.loadUserInfo(data, UserInfoLoadedCallback(activity))
    }


    override fun onResponseCode(t: ContentVo<*>?) {
        if (t != null) {
            ToastUtils.show(t.msg.toString())
        }
    }

}
