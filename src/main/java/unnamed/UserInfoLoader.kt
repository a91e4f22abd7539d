package unnamed

import com.dornenex.mine.utils.UserInfoManagerVo
import com.dornenex.mvpbase.model.UserInfoVo
import com.dornenex.network.utils.NetworkCommonUtils

/**
 * Keeps the credentials of an account the server returned at sign-in (as UserRegisterPresenter does
 * after sign-up: empty fields never overwrite stored ones) and hands the account on with its status.
 */
object UserInfoLoader {

    fun loadUserInfo(data: UserInfoVo?, callback: (UserInfoManagerVo) -> Unit) {
        // A null account changes no setting and never calls the callback.
        val user = data ?: return
        val settings = AppSettings
        user.token?.takeIf { it.isNotEmpty() }?.let { settings.token = it }
        user.accessToken?.takeIf { it.isNotEmpty() }?.let { settings.accessToken = it }
        user.accountId?.takeIf { it.isNotEmpty() }?.let { settings.accountId = it }
        user.email?.takeIf { it.isNotEmpty() }?.let { settings.email = it }
        // The signed-in uid becomes both the current and the main user.
        user.uid?.takeIf { it.isNotEmpty() }?.let {
            settings.uid = it
            settings.mainUid = it
        }
        // Runs after the fields are stored, so the headers are built from the new values.
        NetworkCommonUtils.updateHttpHeaders()
        callback(UserInfoManagerVo(user.status, user))
    }
}
