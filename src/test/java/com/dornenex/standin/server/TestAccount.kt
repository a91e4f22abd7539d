package com.dornenex.standin.server

import com.dornenex.mvpbase.api.UserApi
import com.dornenex.mvpbase.model.UserInfoVo
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.network.net.NetHttps
import com.dornenex.xin.db.bean.UserInfo
import unnamed.AppSettings
import unnamed.UserInfoLoader
import unnamed.UserInfoRepository

/** Signs [email] up on the stand-in server and signs in with it, its main user stored as the app stores it. */
fun signIn(email: String) {
    var vo: UserInfoVo? = null
    val user = UserInfo().apply { this.email = email; password = "pw1"; doing = 1 }
    NetHttps.createApi(UserApi::class.java).registerUser(user).subscribe(object : NetDataObserverImpl<UserInfoVo>() {
        override fun onResponse(data: UserInfoVo, status: Int) { vo = data }
    })
    // The reply comes on another thread, so the main looper runs until it arrives.
    until { vo != null }
    // Fills AppSettings from the reply; the next lines read its uid and accountId.
    UserInfoLoader.loadUserInfo(vo) {}
    UserInfoRepository.instance.saveUser(UserInfo().apply {
        uid = AppSettings.uid; accountId = AppSettings.accountId; userType = 0; userName = "Main"
        sex = 0; height = 175f; birthdayTime = 631152000000L; createTime = "2024-01-01 08:00:00"
    })
}
