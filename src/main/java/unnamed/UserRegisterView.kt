package unnamed

import com.dornenex.mvpbase.model.UserInfoVo

/**
 * What the sign-up screen shows for the outcomes of UserRegisterPresenter.
 */
interface UserRegisterView : RepositoryCallback {
    fun gotoHomeActivity()
    /**
     * Unlike the login view's, this account is never null.
     */
    fun gotoUserInfoActivity(userInfo: UserInfoVo)
}
