package unnamed

import com.dornenex.mvpbase.model.UserInfoVo
import com.dornenex.network.net.ContentVo
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.xin.db.bean.UserInfo

/**
 * Presenter of the login screen: signs in with e-mail and password, or signs up from the screen's
 * register tab, and routes the view by the account status.
 */
class UserLoginPresenter(userLoginView: UserLoginView) : PresenterBase<UserLoginView>(userLoginView) {

    fun login(email: String, password: String) {
        val user = UserInfo()
        user.email = email
        // Hashed with the same salt as the screen's register tab, so what it registered logs in.
        user.password = Md5Hasher.md5Hex(password + "YOUR_PASSWORD_SALT")
        // doing 0 makes registerUser sign in; register sets 1 to sign up.
        user.doing = 0
        // The remembered name and password are written only once the server answers with an
        // account.
        ApiProvider.getUserApi().registerUser(user).subscribe(AccountObserver { vo ->
            if (AppSettings.isSavePassword) {
                AppSettings.saveLoginName = email
                // The password as typed is kept, not its hash.
                AppSettings.saveLoginPassword = password
            }
            vo
        })
    }

    fun register(user: UserInfo) {
        user.doing = 1
        ApiProvider.getUserApi().registerUser(user).subscribe(AccountObserver { it })
    }

    /**
     * Shared by sign-in and sign-up. before runs only on a non-null account, and the account
     * status then routes the view.
     */
    private inner class AccountObserver(private val before: (UserInfoVo) -> UserInfoVo) :
        NetDataObserverImpl<UserInfoVo>() {
        override fun onResponse(vo: UserInfoVo?, status: Int) {
            UserInfoLoader.loadUserInfo(vo?.let(before)) { result ->
                if (result.status == 1) {
                    viewOrNull?.gotoUserInfoActivity(result.userInfo)
                } else if (result.status == 0) {
                    AppSettings.isLogin = true
                    result.userInfo.users?.forEach { UserInfoRepository.instance.saveUser(it) }
                    viewOrNull?.goHomeActivity()
                }
            }
        }

        // An e-mail the server doesn't know opens sign-up; other codes are shown by the view.
        override fun onResponseCode(t: ContentVo<*>?) {
            // A response without a code shows nothing.
            val code = t?.code ?: return
            if (code == 1102) viewOrNull?.userNoRegister() else viewOrNull?.handleErrorCode(code)
        }
    }
}
