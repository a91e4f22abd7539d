/*
 * Saves or uploads user profiles and reports success to the view. When there is no account id,
 * writes go only to the local UserInfoRepository. Otherwise the server call comes first, and the
 * local save follows in onResponse. Each view call goes through viewOrNull, so it is skipped once
 * the view is gone.
 */
package unnamed

import com.dornenex.network.net.ContentVo
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.xin.db.bean.UserInfo

class UserInfoPresenter(userInfoView: UserInfoView) : PresenterBase<UserInfoView>(userInfoView) {
    fun uploadUserInfo(info: UserInfo) {
        // With no account, the profile is saved locally as not deleted and reported at once, and
        // isLogin is not set.
        if (AppSettings.instance.isAccountIdEmpty){
            info.isDelete = 0
            UserInfoRepository.getInstance().saveUser(info)
            viewOrNull?.uploadUserInfoSuccess(info)
            return
        }
        ApiProvider.getUserApi().uploadUserInfo(info).subscribe(object : NetDataObserverImpl<Any>() {
            override fun onResponse(bean: Any?, code: Int) {
                info.isDelete = 0
                UserInfoRepository.getInstance().saveUser(info)
                // A successful upload marks the account as logged in and clears the static user
                // info held by UserInfoActivity.
                AppSettings.instance.isLogin = true
                com.dornenex.mine.ui.UserInfoActivity.setUserInfoVo(null)
                viewOrNull?.uploadUserInfoSuccess(info)
            }

            // A response that carries content shows its msg as a toast, and a null one shows
            // nothing.
            override fun onResponseCode(contentVo: ContentVo<*>?) {
                if(contentVo!=null){
                    ToastUtils.show(contentVo.msg+"")
                }
            }
        })
    }
    fun addSubUser(info: UserInfo) {
        info.isDelete = 0
        info.email = AppSettings.instance.email
        // A sub-user whose name matches any existing user of the current account is rejected with
        // a toast before any save. A null list skips this check.
        val userList = UserInfoRepository.getInstance().getCurrentAccountUsers()
        userList?.filter { it.userName == info.userName }?.let {
            if (it.isNotEmpty()){
                ToastUtils.show(AppSettings.instance.translate("YONG_HU_MING_CHENG_ZHONG"))
                return
            }
        }
        if (AppSettings.instance.isAccountIdEmpty){
            UserInfoRepository.getInstance().saveUser(info)
            viewOrNull?.uploadUserInfoSuccess(info)
            return
        }

        ApiProvider.getUserApi().addSubUserInfo(info).subscribe(object : NetDataObserverImpl<Any>() {
            override fun onResponse(bean: Any?, code: Int) {
                UserInfoRepository.getInstance().saveUser(info)
                viewOrNull?.uploadUserInfoSuccess(info)
            }

            // A network failure shows a toast, and the sub-user is not saved locally.
            override fun onError(error: Throwable) {
                ToastUtils.show(AppSettings.instance.translate("WANG_LUO_YI_CHANG"))
            }

            override fun onResponseCode(contentVo: ContentVo<*>?) {
                if(contentVo!=null){
                    ToastUtils.show(contentVo.msg+"")
                }
            }
        })
    }

    fun loadUserInfo(subUid: String) {
        val userInfo = UserInfoRepository.getInstance().getUserByUid(subUid)
        // An unknown uid leaves the view uncalled.
        if(userInfo!=null){
            viewOrNull?.getUserInfoSuccess(userInfo)
        }
    }
}
