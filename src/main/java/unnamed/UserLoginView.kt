package unnamed

import com.dornenex.mvpbase.model.UserInfoVo
import com.dornenex.xin.db.bean.UserInfo

/**
 * What the login screen shows for the outcomes of UserLoginPresenter.
 */
interface UserLoginView : RepositoryCallback {
    fun getVisitorUserInfoSuccess(userInfoForEmail: UserInfo?)
    fun goHomeActivity()
    /**
     * UserLoginPresenter calls goHomeActivity, not this one.
     */
    fun gotoHomeActivity()
    fun gotoUserInfoActivity(userInfo: UserInfoVo?)
    fun userNoRegister()
}
