/*
 * Gives presenters shared loading and upload steps. Load methods read repositories and AppSettings
 * on the calling thread and call the view back only while its weak reference holds it; upload
 * methods subscribe one network observer per request, and each observer updates local storage,
 * settings or shows a toast when the response arrives. Only uploadUnsyncedBodyData,
 * uploadUserDevices and uploadBodyDataForUser return early on an empty account id.
 */
package unnamed

import android.content.Context
import com.dornenex.mvpbase.api.ClaimDeviceHistoryDataVo
import com.dornenex.mvpbase.model.AgreementVo
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.log.LogUtils
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.Device
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

open class PresenterBase<V : RepositoryCallback>(mView: V) : CoroutineScope {
    val view: V = mView
    /**
     * A getter, so scope, declared further down, is read only when called.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    /**
     * Built from view on first access and then reused; once detachView clears it, viewOrNull stays
     * null for this presenter.
     */
    private val weakViewRef: Lazy<WeakReference<V>> = lazy { WeakReference(view) }

    open val viewRef: WeakReference<V>
        get() = weakViewRef.value

    private val scope = MainScope()

    open val viewOrNull: V?
        get() = viewRef.get()

    val isViewDetached: Boolean
        get() = viewOrNull == null

    val context2: Context?
        get() = viewOrNull?.mContext

    /**
     * Clears only the weak reference; the view property still returns the object, so only code
     * that goes through viewOrNull stops reaching it.
     */
    open fun detachView() {
        viewRef.clear()
    }

    fun fetchAgreements() {
        ApiProvider.getUserApi().getAgreementList().subscribe(AgreementObserver())
    }

    /**
     * 获取设备数据
     */
    open fun loadDevices() {
        val devices = DeviceRepository.instance.devices
        viewOrNull?.getDevicesInfoSuccess(devices)
    }

    /**
     * 获取最近一次测量数据
     */
    open fun loadLastBodyFat() {
        val bodyFat =
            BodyFatRepository.instance.getLatestByUid(AppSettings.instance.uid)

        // With no record the message ends in nullkg and the view still receives null.
        LogUtils.d(LogUtils.TAG, "测量最新的数据:" + bodyFat?.weightKg + "kg")

        viewOrNull?.getLastBodyFatSuccess(bodyFat)
    }

    /**
     * 主用户信息
     */
    fun loadMainUserInfo() {
        val userInfo =
            UserInfoRepository.instance.getUserByUid(AppSettings.instance.mainUid)
        // On a miss the view gets no callback, unlike loadLastBodyFat, which passes null on.
        if (userInfo != null) {
            viewOrNull?.getUserInfoSuccess(userInfo)
        }
    }


    /**
     * 当前用户信息
     */
    open fun loadUserInfo() {
        val userInfo =
            UserInfoRepository.instance.getUserByUid(AppSettings.instance.uid)
        if (userInfo != null) {
            viewOrNull?.getUserInfoSuccess(userInfo)
        }
    }

    fun uploadUnsyncedBodyData() {
        // The repository is read before the login check, so the query runs even when the method
        // returns early.
        val list = BodyFatRepository.instance.unsynced
        //检查登录态
        if (AppSettings.instance.isAccountIdEmpty) {
            return
        }
        if (list != null) {
            for (fat in list) {
                // Each record goes through uploadBodyFat, so each may also start a Fitbit and a
                // Health Connect write.
                uploadBodyFat(fat)
            }
        }
    }

    fun uploadUserDevices() {
        if (AppSettings.instance.isAccountIdEmpty) {
            return
        }
        val devices = DeviceRepository.instance.devices
        if (devices != null) {
            for (d in devices) {
                // One request per device; the local record changes only in DeviceBindObserver.
                ApiProvider.getUserApi().addUserDevice(d)
                    .subscribe(DeviceBindObserver(d))
            }
        }
    }

    /**
     * 上传单条体脂数据，并处理第三方同步（Fitbit / Health Connect）。
     */
    fun uploadBodyFat(bodyFat: BodyFat) {
        // The server request is only subscribed here; the third-party writes below start at once
        // and do not depend on its result.
        ApiProvider.getBodyFatApi().uploadBodyDataInfo(bodyFat)
            .subscribe(BodyFatUploadObserver(bodyFat))

        val userInfoRepo = UserInfoRepository.instance
        val appSettings = AppSettings.instance
        // Gated on the uid in settings, not on the record passed in.
        val isFirstUser = userInfoRepo.isUserType0ByUid(appSettings.uid)

        // Fitbit 同步（仅第一用户 + 开启时）
        if (isFirstUser && appSettings.isFitbitOpen) {
            // The timestamp is split into an ISO date and a time; the callback only logs and shows
            // a debug toast, so a failed write is not retried or stored.
            FitbitAuth.uploadWeightLog(
                accessToken = appSettings.fitbitAccessToken,
                refreshToken = appSettings.fitbitRefreshToken,
                fitbitUserID = appSettings.fitbitUserId,
                weightKg = bodyFat.weightKg,
                bodyFat = bodyFat.fat,
                logDate = DateUtils.formatIsoDate(bodyFat.timestamp),
                logTime = DateUtils.formatTimeMillis(bodyFat.timestamp)
            ) { isSuccess, error ->
                ToastUtils.debug("上传fitbit isSuccess:$isSuccess error:=$error hasNewAccessToken:=$")
                LogUtils.d(
                    LogUtils.TAG,
                    "上传fitbit isSuccess:$isSuccess error:=$error hasNewAccessToken:=$"
                )
            }
        }

        // Health Connect 同步（仅第一用户 + 设备可用时）
        if (isFirstUser) {
            // Skipped when there is no app context or Health Connect is unavailable; only the
            // weight is written, narrowed to Float.
            AppConfigCommon.appContext?.let { context ->
                if (HealthConnectHelper.instance.isAvailable(context)) {
                    HealthConnectHelper.instance
                        .writeWeight(context, bodyFat.weightKg.toFloat())
                }
            }
        }
    }

    /**
     * 同步某个用户未同步的体脂数据
     * @param uid 用户ID，默认为当前用户
     */
    fun uploadBodyDataForUser(uid: String = AppSettings.instance.uid) {
        val unsynced = BodyFatRepository.instance.getUnsyncedByUid(uid)

        //检查登录态
        if (AppSettings.instance.isAccountIdEmpty) {
            return
        }
        if (unsynced != null) {
            for (fat in unsynced) {
                uploadBodyFat(fat)
            }
        }
    }

    /**
     * 认领设备历史数据
     */
    fun claimDeviceHistory(claimDeviceHistoryData: ClaimDeviceHistoryDataVo) {
        // No login check here.
        DeviceApiProvider.getDeviceApi()
            .claimDeviceHistoryData(claimDeviceHistoryData)
            .subscribe(ClaimHistoryObserver(claimDeviceHistoryData))
    }

    /**
     * 删除用户
     */
    fun deleteUser(uid: String) {
        ApiProvider.getUserApi().deleteUserInfo(uid)
            .subscribe(DeleteUserObserver(uid, this))
    }

    internal class ClaimHistoryObserver(private val vo: ClaimDeviceHistoryDataVo) :
        NetDataObserverImpl<Any>() {
        override fun onResponse(any: Any?, responseCode: Int) {
            if (this.vo.isClaim == 1) {
                ToastUtils.show(AppSettings.instance.translate("CHENG_GONG"))
            } else {
                // 取消认领时也提示认领成功
                ToastUtils.show(AppSettings.instance.translate("CHENG_GONG"))
            }
        }
    }

    /**
     * 用户删除后清除关联数据
     */
    internal class DeleteUserObserver(
        private val uid: String,
        private val presenter: PresenterBase<*>
    ) :
        NetDataObserverImpl<Any>() {
        override fun onResponse(any: Any?, responseCode: Int) {
            val userInfoRepository = UserInfoRepository.instance

            // The local user is deleted first, whatever the response body holds.
            userInfoRepository.deleteByUid(uid)

            if (uid == AppSettings.instance.uid) {
                //删除的是当前selected
                val user = userInfoRepository.getMainUser(AppSettings.instance.accountId)
                // With no main user for the account, uid keeps the deleted value and no restart
                // happens; the restart also needs the view context to be a BaseActivity.
                if (user != null) {
                    AppSettings.instance.uid = user.uid

                    (presenter.viewOrNull?.mContext as? BaseActivity)?.restartApp()
                }
            }

            // The toast and view callback run in every case, even after a restart was asked for.
            ToastUtils.show(AppSettings.instance.translate("CHENG_GONG"))
            presenter.viewOrNull?.deleteUserInfoSuccess()
        }
    }

    //绑定设备成功才进行本地更新
    class DeviceBindObserver(private val device: Device) :
        NetDataObserverImpl<Device>() {

        override fun onResponse(t: Device?, responseCode: Int) {
            // The local device takes deviceId and isOwner from the server reply, is flagged 1 and
            // then saved.
            if (t != null) {
                device.flag = 1
                device.setDeviceId(t.deviceId)
                device.isOwner = t.isOwner

                // 备份本地更新
                DeviceRepository.instance.updateDevice(device)
            }
        }
    }

    /**
     * 体脂秤测量数据上传
     */
    internal class BodyFatUploadObserver(private val fat: BodyFat) :
        NetDataObserverImpl<Any>() {
        override fun onResponse(t: Any?, responseCode: Int) {
            //上传成功，标记上传成功
            fat.flag = 1
            BodyFatRepository.instance.save(fat)
            ToastUtils.debug("身体数据上传成功")
        }
    }

    /**
     * 获取隐私/协议地址
     */
    internal class AgreementObserver :
        NetDataObserverImpl<List<AgreementVo>>() {
        override fun onResponse(
            agreements: List<AgreementVo>?,
            responseCode: Int
        ) {
            if (agreements == null || agreements.isEmpty()) {
                return
            }
            // A list with fewer than two entries is dropped even if its entry is valid; types
            // other than 1 and 2 are skipped, and with repeated types the last URL wins. Example:
            // [type 1, type 3] sets only the privacy URL.
            if (agreements.size >= 2) {
                for (vo in agreements) {
                    if (vo.agreementType == 1) { // 隐私政策
                        AppSettings.instance.setPrivacyPolicyUrl(vo.agreementUrl)
                    } else if (vo.agreementType == 2) { // 用户协议
                        AppSettings.instance.setUserTermsUrl(vo.agreementUrl)
                    }
                }
            }
        }
    }
}
