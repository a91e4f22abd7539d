/*
 * Presenter for the home screen. loadDeviceImages fills DeviceImageHelper's shared image list from
 * the device API. logOut either ends a session at once when there is no account id, or calls the
 * logout API. When that call responds, it resets settings and wipes the local repositories through
 * runLogout.
 */
package unnamed

import com.dornenex.mvpbase.model.DeviceImageVo
import com.dornenex.network.net.NetDataObserverImpl

/**
 * 主页面Presenter
 *
 */
class HomePresenter : PresenterBase<HomeView> {

    constructor(homeView: HomeView) : super(homeView)

    class DeviceImageObserver : NetDataObserverImpl<List<DeviceImageVo>>() {
        override fun onResponse(imgList: List<DeviceImageVo>?, ignore: Int) {
            // A null or empty response leaves the cached list untouched instead of emptying it.
            if (imgList == null || imgList.isEmpty()) return
            DeviceImageHelper.instance.deviceImageList.clear()
            DeviceImageHelper.instance.deviceImageList.addAll(imgList)
        }
    }

    /**
     * 清数据信息
     */
    fun clearCaches() {
        UserInfoRepository.getInstance().deleteAllUsers()
        DeviceRepository.getInstance().deleteAllDevices()
        BodyFatRepository.getInstance().clearAll()
        // Calls on these two repositories are skipped when getInstance returns null.
        RecordRepository.getInstance()?.clearAll()
        DrinkRepository.getInstance()?.deleteAllDrinks()
    }

    /**
     * 获取设备图片
     */
    fun loadDeviceImages() {
        DeviceApiProvider.getDeviceApi().getAllDeviceImg()
            .subscribe(DeviceImageObserver())
    }

    /**
     * 用户退出登录
     *
     * @param accountId
     */
    fun logOut(accountId: String = AppSettings.instance.accountId) {
        // With no account id, only the login flag is cleared and the view is notified, with no
        // network call.
        if (AppSettings.instance.isAccountIdEmpty) {
            AppSettings.instance.isLogin = false
            viewOrNull?.logOutUserSuccess()
            return
        }
        ApiProvider.getUserApi().logOutUser(accountId).subscribe(object : NetDataObserverImpl<Any>() {
            override fun onResponse(t: Any?, ignore: Int) {
                AppSettings.instance.logout(false)
                // Settings are reset first, then the local data is wiped.
                runLogout(this@HomePresenter)
            }

        })
    }

    companion object {
        @JvmStatic
        fun runLogout(presenter: HomePresenter) {
            presenter.clearCaches()
        }
    }
}
