/*
 * Declares view callbacks, on top of RepositoryCallback, for navigation, visitor user-info results
 * and unregistered users.
 */
package unnamed

import com.dornenex.mvpbase.model.UserInfoVo
import com.dornenex.xin.db.bean.UserInfo

interface HomeView : RepositoryCallback {

    fun goHomeActivity()
    fun getVisitorUserInfoSuccess(userInfoForEmail: UserInfo?)
    fun gotoUserInfoActivity(userInfo: UserInfoVo?)
    fun gotoHomeActivity()
    fun userNoRegister()

}
