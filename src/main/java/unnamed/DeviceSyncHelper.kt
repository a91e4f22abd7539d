/*
 * Runs the scale sync sequence for the device detail screen. syncTime's callback calls syncUnit,
 * and syncUnit's callback calls startSyncUserInfo. That step may first delete the scale's user and
 * then confirms the current user, and SyncUserInfoCallback ends the chain by starting a
 * measurement or checking Wi-Fi. The Wi-Fi check leads to a device info request, an OTA version
 * check and an optional firmware upgrade. Progress is shared through flags on the activity
 * (isSyncUserInfo, isSyncUserInfoEnd, isHasNewHistory, isGetWifiState) and the static
 * DeviceDetailBaseActivity.device, which the history callbacks also read.
 */
package unnamed

import android.content.Context
import com.dornenex.device.ui.manager.DeviceDetailBaseActivity
import com.dornenex.device.ui.manager.detail.DeviceTorreDetailActivity
import com.dornenex.device.ui.settingnet.DeviceSearchWifiListActivity
import com.dornenex.mvpbase.api.DFUOrOTAVo
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.model.DeviceOTAVo
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.toolsutils.log.LogUtils
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.db.bean.DeviceHistoryData
import com.dornenex.xin.db.bean.UserInfo
import com.norveto.ppscale.vo.PPScaleSendState

object DeviceSyncHelper {

    /**
     * Only registers sync progress callbacks; both their onStop and onFinish fall back to
     * syncUserInfo. startSyncUserInfo also calls this when deleting the scale user fails.
     */
    fun startSync(
        activity: DeviceTorreDetailActivity,
        context: Context
    ) {
        registerSyncCallbacks(activity, context)
    }

    /**
     * A user with userType 2 is not confirmed on the scale: sync is marked ended and the dialog
     * hides after 200. Any other user is confirmed through SyncUserInfoCallback. If no user
     * matches the uid, nothing happens and any open sync dialog stays shown.
     */
    fun syncUserInfo(
        activity: DeviceTorreDetailActivity,
        context: Context
    ) {
        val appSettings = AppSettings
        val user = UserInfoRepository.getInstance().getUserByUid(appSettings.uid)
        if (user != null && user.userType == 2) {
            activity.isSyncUserInfoEnd = true
            activity.hideSynDialog(appSettings.translate("CHENG_GONG"), 200)
        } else if (user != null) {
            ScaleDeviceManager2.confirmCurrentUser(
                user,
                createSyncUserInfoCallback(activity, context)
            )
        }
    }

    fun createHistoryCallback(activity: DeviceTorreDetailActivity): HistoryCallback {
        return object : HistoryCallback {
            override fun onUserInfo(userInfo: UserInfo?) {
                // no-op
            }

            override fun onHistoryChange() {
                activity.hideSynDialog(AppSettings.translate("SHI_BAI"))
            }

            override fun onHistoryEnd() {
                // Fetching new history waits for user-info sync to end. Before that the event is
                // only logged and getHistory is never called for it, so isHasNewHistory stays
                // unset.
                if (activity.isSyncUserInfoEnd) {
                    activity.isHasNewHistory = true
                    activity.getHistory()
                } else {
                    AppLogger.info("用户信息未同步完成，有新的历史数据产生")
                }
            }

            /**
             * A null list is ignored completely. An empty list only shows a progress dialog. A
             * non-empty list is saved, unsynced body data is uploaded and the latest body fat is
             * reloaded before the count is shown.
             */
            override fun onBodyFatHistory(historyDatas: List<BodyFat>?) {
                if (historyDatas == null) return
                val appSettings = AppSettings
                if (historyDatas.isEmpty()) {
                    activity.showSynDialog(appSettings.translate("ZHENG_ZAI_HUO_QU"))
                } else {
                    BodyFatRepository.getInstance().saveAll(historyDatas)
                    val presenter = activity.presenter
                    presenter.uploadUnsyncedBodyData()
                    presenter.loadLastBodyFat()
                    activity.showSynDialog(historyDatas.size.toString() + appSettings.translate("TIAO_SHU_JU_YI_FEN_PEI"))
                }
                // The result screen opens only when this batch was flagged by onHistoryEnd as new
                // history and is not empty. The flag is cleared first so the same batch can't open
                // it twice.
                if (activity.isHasNewHistory && historyDatas.isNotEmpty()) {
                    activity.isHasNewHistory = false
                    // Picks the newest record by timestamp. For example, with records at
                    // timestamps 10 and 20, the one at 20 is chosen, and the result screen opens
                    // only if its uid equals the current AppSettings.uid; otherwise tourist
                    // history is loaded.
                    val latest = historyDatas.maxByOrNull { it.timestamp }
                    if (latest != null && latest.uid == appSettings.uid) {
                        activity.hideSynDialog("", 0)
                        DeviceHelper.startMeasureBodyFatResultActivity(activity, latest, 1)
                    } else {
                        activity.getTouristHistoryData()
                    }
                } else {
                    activity.getTouristHistoryData()
                }
            }

            /**
             * A non-empty list is stored through DeviceHistoryDao, and the count is refreshed for
             * the current device's MAC. A null or empty list only hides the dialog with the
             * no-history text; both branches hide after 800.
             */
            override fun onDeviceHistory(historyDatas: List<DeviceHistoryData>?) {
                val appSettings = AppSettings
                if (historyDatas != null && historyDatas.isNotEmpty()) {
                    val historyDao = DeviceHistoryDao.getInstance()
                    historyDao.saveAll(historyDatas as MutableList<DeviceHistoryData>)
                    // The presenter must be a DeviceBodyFatPresenter here; the cast throws
                    // otherwise.
                    val presenter = activity.presenter as DeviceBodyFatPresenter
                    presenter.getDeviceHistoryDataCount(DeviceDetailBaseActivity.device?.deviceMac)
                    activity.hideSynDialog(historyDatas.size.toString() + appSettings.translate("TIAO_SHU_JU_DAI_REN_LING"), 800)
                } else {
                    activity.hideSynDialog(appSettings.translate("NO_HISTORICAL_DATA_ON_SCALE"), 800)
                }
            }

            /**
             * A history failure still refreshes the stored count and hides the dialog with the
             * same text key as success.
             */
            override fun onHistoryFail() {
                val presenter = activity.presenter as DeviceBodyFatPresenter
                presenter.getDeviceHistoryDataCount(DeviceDetailBaseActivity.device?.deviceMac)
                activity.hideSynDialog(AppSettings.translate("CHENG_GONG"))
            }
        }
    }

    fun checkDeviceWifi(
        activity: DeviceTorreDetailActivity,
        context: Context
    ) {
        // The flag is cleared before anything else, so the check runs once each time the activity
        // sets isGetWifiState. Devices whose function type lacks Wi-Fi skip it entirely.
        if (activity.isGetWifiState) {
            activity.isGetWifiState = false
            if (CalcuteTypeChecker.hasWifiFunc(DeviceDetailBaseActivity.device?.deviceFuncType)) {
                ScaleDeviceManager2.watchModeChange(object : DeviceListener {
                    override fun onWifiState(state: Int) {
                        // State 1 goes on to request device info, which leads to the OTA check.
                        // Any other state shows a dialog whose confirm action opens the Wi-Fi
                        // list.
                        if (state != 1) {
                            DialogBuilder.Builder(context)
                                .setMessage(AppSettings.translate("NIN_DE_SHE_BEI_SHANG_WEI"))
                                .setListener(WifiListDialogCallback(activity))
                                .show()
                        } else {
                            ScaleDeviceManager2.requestDeviceInfo(DeviceInfoCallback(activity))
                        }
                    }
                })
            }
        }
    }

    fun checkOtaVersion(activity: DeviceTorreDetailActivity) {
        // Returns without a request when there is no current device or its name is null or empty.
        // A missing firmware revision or MAC is sent as an empty string.
        val device = DeviceDetailBaseActivity.device ?: return
        if (device.deviceName.isNullOrEmpty()) return
        val deviceOTA = DFUOrOTAVo(
            device.deviceName,
            DeviceDetailBaseActivity.device?.firmwareRevision ?: "",
            DeviceDetailBaseActivity.device?.deviceMac ?: ""
        )
        DeviceApiProvider.getDeviceApi().judgeVersion(deviceOTA)
            .subscribe(object : NetDataObserverImpl<DeviceOTAVo>() {
                override fun onResponse(deviceDFUVo: DeviceOTAVo?, i: Int) {
                    // A null response is ignored. When an upgrade is reported, the dialog has no
                    // cancel button and cannot be dismissed by back or an outside tap, so
                    // confirming, which starts the upgrade, is the only way out.
                    if (deviceDFUVo != null) {
                        AppLogger.info("用户OTA版本检测 isUpgrade = " + deviceDFUVo.isUpgrade)
                        if (deviceDFUVo.isUpgrade) {
                            val appSettings = AppSettings
                            DialogBuilder.Builder(activity)
                                .setMessage(appSettings.translate("ota_sheng_ji_title"))
                                .hideCancel()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .setConfirmText(appSettings.translate("XIAN_ZAI_GENG_XIN"))
                                .setListener(UpgradeDialogCallback(activity))
                                .show()
                        }
                    }
                }
            })
    }

    fun syncUnit(activity: DeviceTorreDetailActivity, context: Context) {
        val unit = DeviceProtocolChecker.convertUnit(AppSettings.weightUnit)
        // Continues to user-info sync whatever state the scale reports.
        ScaleDeviceManager2.syncUnit(unit) { state ->
            onSyncUnitState(activity, context, state)
        }
    }

    fun createSyncUserInfoCallback(
        activity: DeviceTorreDetailActivity,
        context: Context
    ): SyncUserInfoCallback {
        return SyncUserInfoCallback(activity, context)
    }

    fun startSyncUserInfo(activity: DeviceTorreDetailActivity, context: Context) {
        // Does nothing once the activity is destroyed or finishing.
        if (!activity.isDestroyed && !activity.isFinishing) {
            // isSyncUserInfo makes the delete-then-sync path run only on the first call while the
            // flag is unset. Later calls go straight to syncUserInfo.
            if (!activity.isSyncUserInfo) {
                activity.isSyncUserInfo = true
                val sm = ScaleDeviceManager2
                if (sm.isUserInfoChanged()) {
                    if (DeviceTorreDetailActivity.isDirectlyStartMeasure) {
                        LogUtils.d("startSyncUserInfo isPagerVisible: " + activity.isPagerVisible)
                        activity.showSynDialog(AppSettings.translate("ZHENG_ZAI_TONG_BU"))
                        EventBusManager.getSyncListener()?.onSyncUserInfo()
                    } else {
                        activity.showSynDialog(AppSettings.translate("ZHENG_ZAI_TONG_BU"))
                    }
                    // When the scale reports changed user info, its user for the account is
                    // deleted first. Success goes on to syncUserInfo; failure falls back to
                    // startSync, which ends in syncUserInfo through its callbacks.
                    sm.deleteUser(AppSettings.accountId, object : DeleteUserInfoListener {
                        override fun onDeleteSuccess(accountId: String) {
                            syncUserInfo(activity, context)
                        }

                        override fun onDeleteFailed(accountId: String) {
                            startSync(activity, context)
                        }
                    })
                } else {
                    syncUserInfo(activity, context)
                }
            } else {
                syncUserInfo(activity, context)
            }
        }
    }

    fun upgradeFirmware(activity: DeviceTorreDetailActivity) {
        // onStop also closes the screen and releases the device, so the release does not depend on
        // which result state arrives.
        ScaleDeviceManager2.startUserOtaUpdate(object : ActionHandler() {
            override fun onStop() {
                finishAndRelease(activity)
            }

            override fun onResult(state: Int) {
                // States 1 and 2 close the screen and release the device. Any other state only
                // shows the failure toast, and onStop does the release.
                when (state) {
                    1 -> {
                        ToastUtils.show(AppSettings.translate("BAN_BEN_SHENG_JI_ZHONG"))
                        finishAndRelease(activity)
                    }
                    2 -> {
                        ToastUtils.show(AppSettings.translate("SHENG_JI_SHI_BAI"))
                        finishAndRelease(activity)
                    }
                    else -> {
                        ToastUtils.show(AppSettings.translate("SHENG_JI_SHI_BAI"))
                    }
                }
            }
        })
    }

    private fun finishAndRelease(activity: DeviceTorreDetailActivity) {
        // Finishes the screen before releasing the scale device.
        activity.finish()
        ScaleDeviceManager2.releaseDevice()
    }

    fun syncTime(activity: DeviceTorreDetailActivity, context: Context) {
        // First step of the sync chain; whatever state arrives, onSyncTimeState moves on to unit
        // sync.
        ScaleDeviceManager2.syncTime { state ->
            onSyncTimeState(activity, context, state)
        }
    }

    fun onSyncTimeState(
        activity: DeviceTorreDetailActivity,
        context: Context,
        state: PPScaleSendState?
    ) {
        // The state is not checked, so a null or failed time sync still continues to unit sync.
        syncUnit(activity, context)
    }

    fun onSyncUnitState(
        activity: DeviceTorreDetailActivity,
        context: Context,
        state: PPScaleSendState?
    ) {
        // The unit sync state is not checked either; user-info sync always follows.
        startSyncUserInfo(activity, context)
    }

    fun registerSyncCallbacks(
        activity: DeviceTorreDetailActivity,
        context: Context
    ) {
        ScaleDeviceManager2.startSyncUserInfo(object : SyncProgressListener {
            override fun onStart() {
                // no-op
            }

            override fun onStop() {
                syncUserInfo(activity, context)
            }

            override fun onFinish() {
                syncUserInfo(activity, context)
            }
        })
    }

    // Nested callback classes

    class WifiListDialogCallback(private val activity: DeviceTorreDetailActivity) : DialogBuilder.Listener {
        override fun onConfirm(dialog: BaseDialog?) {
            // The device is handed to the Wi-Fi list screen through its static mDeviceInfo field,
            // set before the screen starts. Without a connection only a toast is shown.
            if (DeviceDetailBaseActivity.isCurrentDeviceConnect) {
                DeviceSearchWifiListActivity.mDeviceInfo = DeviceDetailBaseActivity.device
                activity.startActivity(DeviceSearchWifiListActivity::class.java)
            } else {
                ToastUtils.show(AppSettings.translate("SHE_BEI_WEI_LIAN"))
            }
        }
    }

    class DeviceInfoCallback(private val activity: DeviceTorreDetailActivity) : DeviceInfoListener {
        /**
         * Copies the revisions onto the shared device; a null info sets all three to null.
         * checkOtaVersion then reads the updated firmwareRevision.
         */
        override fun onDeviceInfo(info: Device?) {
            DeviceDetailBaseActivity.device?.hardwareRevision = info?.hardwareRevision
            DeviceDetailBaseActivity.device?.firmwareRevision = info?.firmwareRevision
            DeviceDetailBaseActivity.device?.softwareRevision = info?.softwareRevision
            ToastUtils.debug("开始请求版本信息")
            checkOtaVersion(activity)
        }
    }

    class UpgradeDialogCallback(private val activity: DeviceTorreDetailActivity) : DialogBuilder.Listener {
        override fun onConfirm(dialog: BaseDialog?) {
            // The dialog is dismissed before the upgrade starts.
            dialog?.dismiss()
            upgradeFirmware(activity)
        }
    }

    /**
     * Both onFinish and onStop mark user sync as ended, so later history events are fetched. In
     * direct-measure mode both start a measurement and report success. Otherwise onStop shows the
     * error dialog instead of success, and both then run the Wi-Fi check.
     */
    class SyncUserInfoCallback(
        private val activity: DeviceTorreDetailActivity,
        private val context: Context
    ) : SyncProgressListener {
        override fun onFinish() {
            activity.isSyncUserInfoEnd = true
            if (DeviceTorreDetailActivity.isDirectlyStartMeasure) {
                activity.sendScaleToMeasure()
                activity.hideSynDialog(AppSettings.translate("CHENG_GONG"), 200)
                EventBusManager.getSyncListener()?.onSyncUserInfoEnd()
            } else {
                activity.hideSynDialog(AppSettings.translate("CHENG_GONG"), 200)
                checkDeviceWifi(activity, context)
            }
        }

        override fun onStop() {
            activity.isSyncUserInfoEnd = true
            if (DeviceTorreDetailActivity.isDirectlyStartMeasure) {
                activity.sendScaleToMeasure()
                activity.hideSynDialog(AppSettings.translate("CHENG_GONG"), 200)
                EventBusManager.getSyncListener()?.onSyncUserInfoEnd()
            } else {
                activity.hideSynErrDialog(AppSettings.translate("SHI_BAI"), 200)
                checkDeviceWifi(activity, context)
            }
        }
    }
}
