package unnamed

import com.dornenex.xin.db.bean.UserInfo

/** The profile screen's view: the user results of RepositoryCallback and the saved profile. */
interface UserInfoView : RepositoryCallback {
    /**
     * Called with the profile once it has been uploaded.
     */
    fun uploadUserInfoSuccess(userInfo: UserInfo)
}
