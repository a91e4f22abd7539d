/*
 * View contract for the body-fat screen, adding user-info and home navigation.
 */
package unnamed

import com.dornenex.mvpbase.model.UserInfoVo

interface BodyFatView : RepositoryCallback {
    fun gotoUserInfoActivity(userInfo: UserInfoVo)
    fun gotoHomeActivity()
}
