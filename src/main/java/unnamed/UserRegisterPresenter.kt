/*
 * Sends a registration request for a UserInfo. On a successful response, it stores the returned
 * credentials and identifiers in AppSettings, refreshes the HTTP headers, and then routes the view
 * by the returned status. A non-success response shows its message as a toast.
 */
package unnamed

import com.dornenex.mvpbase.model.UserInfoVo
import com.dornenex.network.net.ContentVo
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.network.utils.NetworkCommonUtils
import com.dornenex.xin.db.bean.UserInfo

class UserRegisterPresenter(userRegisterView: UserRegisterView) : PresenterBase<UserRegisterView>(userRegisterView) {


    fun registerUser2(user: UserInfo) {
        // Marks the outgoing user with doing = 1 before sending, so the request body carries it.
        user.doing = 1
        val apiManager = ApiProvider.getUserApi()
        apiManager.registerUser(user).subscribe(object : NetDataObserverImpl<UserInfoVo>() {

            override fun onResponse(userInfo: UserInfoVo?, ignore: Int) {
                userInfo?.let { user ->
                    val settings = AppSettings
                    // Reset on every successful registration, before any fields are stored.
                    settings.setTheFirstToPermissionTipsStatus(0)
                    // Each field is stored only when it is non-null and non-empty, so a missing
                    // value keeps the earlier setting.
                    user.token?.let { token ->
                        if (token.isNotEmpty()) {
                            settings.token = token
                        }
                    }

                    user.accessToken?.let { token ->
                        if (token.isNotEmpty()) {
                            settings.accessToken = token
                        }
                    }
                    user.accountId?.let { id ->
                        if (id.isNotEmpty()) {
                            settings.accountId = id
                        }
                    }

                    user.email?.let { email ->
                        if (email.isNotEmpty()) {
                            settings.email = email
                        }
                    }

                    user.uid?.let { uid ->
                        if (uid.isNotEmpty()) {
                            // The same uid becomes both the current uid and the main uid.
                            settings.uid = uid
                            settings.mainUid = uid
                        }
                    }
                    //保存header中的信息
                    NetworkCommonUtils.updateHttpHeaders()

                    // A status of 1 opens the user info screen and 0 opens home. Any other status
                    // leaves the view where it is.
                    if (user.status == 1) {
                        view?.gotoUserInfoActivity(user)
                    } else if (user.status == 0) {
                        view?.gotoHomeActivity()
                    }
                }
            }

            override fun onResponseCode(t: ContentVo<*>?) {
                t?.let {
                    // A null response body shows nothing.
                    ToastUtils.show(it.msg.toString())
                }
            }

        })
    }
}
