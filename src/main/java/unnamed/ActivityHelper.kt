/*
 * Drives a body-scale device-detail screen. It pushes the weight unit and then the clock to the
 * scale after connecting, and turns scale readings into saved body-fat records and listener
 * events. It also handles disconnects and reconnects, and runs the user-choice and baby-weighing
 * dialogs. Control comes in through createScaleCallback, registerScaleConnectListener and
 * registerBluetoothListener. Their callbacks lead into onMeasureLocked, handleBabyHeartEnd,
 * handleDisconnect and the sync helpers. State is shared through fields of the
 * DeviceDetailBaseActivity passed in (mAcceptData, babyStep, isConnect, userInfo), its companion
 * device, static flags on BaseActivity and AppSettings.uid. Listeners come from EventBusManager
 * and may be null, so each notification checks for null first.
 */
package unnamed

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.dornenex.bodyindex.BodyFatItemType
import com.dornenex.bodyindex.BodyFatItemVo
import com.dornenex.device.ui.baby.HoldBabyMeasureActivity
import com.dornenex.device.ui.common.DeviceClaimDataActivity
import com.dornenex.device.ui.common.MeasureBodyFatActivity
import com.dornenex.device.ui.manager.DeviceBluetoothStatusActivity
import com.dornenex.device.ui.manager.DeviceDetailBaseActivity
import com.dornenex.device.ui.manager.DeviceSettingActivity
import com.dornenex.device.ui.manager.detail.DeviceTorreDetailActivity
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.basedialog.dialog.UserListMenuAndAddUserDialog
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.theme.R as ThemeR
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.vo.CommonMessageEvent
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.db.bean.UserInfo
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPBodyFatModel
import com.norveto.ppscale.vo.PPScaleDefine
import com.norveto.ppscale.vo.PPScaleSendState
import java.math.BigDecimal
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

// Short delay, then sends the time to the scale on the main thread
fun syncTime(activity: DeviceDetailBaseActivity) {
    // The 100 ms wait runs on the IO dispatcher so it never blocks the main thread, and the send
    // then runs on Main. Because the coroutine lives in lifecycleScope, it is cancelled if the
    // activity is destroyed before the wait ends, and then nothing is sent.
    activity.lifecycleScope.launch(Dispatchers.IO) {
        delay(100)
        withContext(Dispatchers.Main) {
            AppLogger.info("syncTime")
            // The send result is only logged. Any state other than PP_SEND_SUCCESS counts as a
            // failure, and there is no retry.
            DeviceManager.sendSyncTime { state ->
                if (state == PPScaleSendState.PP_SEND_SUCCESS) {
                    AppLogger.info("send syncTime success")
                } else {
                    AppLogger.error("send syncTime fail")
                }
            }
        }
    }
}

// Sends the unit to the scale, then the time
fun syncUnit(activity: DeviceDetailBaseActivity) {
    // Same pattern as syncTime: 100 ms off the main thread, then the send on Main, bound to the
    // activity's lifecycle.
    activity.lifecycleScope.launch(Dispatchers.IO) {
        delay(100)
        withContext(Dispatchers.Main) {
            AppLogger.info("syncUnit")
            // The unit the app stores in AppSettings.weightUnit is converted to the scale
            // library's unit type before sending. The scale is told the app's unit, not the other
            // way round.
            DeviceManager.sendSyncUnit(
                    DeviceProtocolChecker.toPPUnitType(AppSettings.weightUnit)
            ) { state ->
                if (state == PPScaleSendState.PP_SEND_SUCCESS) {
                    AppLogger.info("send syncUnit success")
                } else {
                    AppLogger.error("send syncUnit fail")
                }
                // Time sync starts from inside the unit reply, whatever the result, so the two
                // commands never overlap. Time is sent about 100 ms after the unit reply, even
                // when the unit send failed.
                syncTime(activity)
            }
        }
    }
}

/**
 * The dialog has one button, with masterName shown in the theme main colour inside the title. It
 * is not auto-dismissed, not cancellable and ignores outside touches, so confirm is the only way
 * out, and confirm dismisses the dialog itself.
 */
fun showDeleteDeviceDialog(activity: DeviceDetailBaseActivity, masterName: String, title: String) {
    CommonDialog.Builder(activity)
            .setTitle(
                    KeywordHighlighter.highlightKeywords(
                            title,
                            listOf(masterName),
                            AppConfigCommon.getThemeColor(
                                    activity,
                                    AppConfigCommon.ThemeColorSelector.MainColor
                            )
                    )
            )
            .setConfirmText(
                    AppSettings.translate("WO_ZHI_DAO_LE")
            )
            .hideCancel()
            .setAutoDismiss(false)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setOnButtonClickListener(
                    object : CommonDialog.ButtonClickListener {
                        override fun onCancelClick(dialog: BaseDialog?) {
                            super.onCancelClick(dialog)
                        }

                        // Confirm dismisses first, then removes the device and tears the session
                        // down. This runs whatever the connection state is.
                        override fun onConfirmClick(dialog: BaseDialog?) {
                            dialog?.dismiss()
                            val device = DeviceDetailBaseActivity.device
                            // With no companion device set, nothing is deleted from the
                            // repository, but the flags, the screen finish and the manager reset
                            // below still run.
                            if (device != null) {
                                DeviceRepository.getInstance()
                                        .deleteByMac(device.deviceMac)
                            }
                            // Static flag read by other screens to know that the device list must
                            // be reloaded.
                            BaseActivity.isNeedUpDateDeviceList = true
                            // Only DeviceTorreDetailActivity is finished here; any other detail
                            // screen stays open.
                            ActivityStack.getInstance()
                                    .finishActivity(
                                            DeviceTorreDetailActivity::class.java
                                    )

                            // Searching is stopped before the manager is reset, so no new
                            // connection can start on the device that was just removed.
                            DeviceManager.stopSearch()
                            DeviceManager.resetDevice()
                            ToastUtils.show("删除设备")
                        }

                        override fun onMessageClick(dialog: BaseDialog?) {
                            super.onMessageClick(dialog)
                        }
                    }
            )
            .show()
}

/**
 * A null state is treated like any other non-success state and logged as a failure.
 */
private fun onBodyFatSyncResult(pp_send_success: PPScaleSendState?) {
    if (pp_send_success == PPScaleSendState.PP_SEND_SUCCESS) {
        AppLogger.info("体脂率同步成功")
    } else {
        AppLogger.info("体脂率同步失败")
    }
}

/**
 * Reached when a new locked weight differs from the current user's last record by more than 2 kg.
 * mAcceptData is cleared first, so onBodyBaseUpdated stops forwarding live weights while the
 * question is open. Each button path sets it back to true, here or in the user-selection dialog.
 */
private fun showWeighedYourselfDialog(
        activity: DeviceDetailBaseActivity,
        fatInfoData: BodyFat,
        ppBodyBaseModel: PPBodyBaseModel
) {
    activity.mAcceptData = false
    // Built on the top activity of ActivityStack rather than on the activity passed in; the !!
    // throws if the stack has no top activity.
    CommonDialog.Builder(ActivityStack.getInstance().getTopActivity()!!)
            .setTitle(AppSettings.translate("did_you_weigh_yourself"))
            .setConfirmText(AppSettings.translate("it_is_me"))
            .setCancelText(AppSettings.translate("other_users"))
            .setCancelable(false)
            .setDividerVisible(false)
            .setOnButtonClickListener(
                    object : CommonDialog.ButtonClickListener {
                        // Answering "other users" leads to the user-selection dialog with
                        // isBabyMeasure false. mAcceptData stays false until a user is picked or
                        // that dialog is cancelled.
                        override fun onCancelClick(dialog: BaseDialog?) {
                            dialog?.dismiss()
                            showSelectUserDialog(
                                    activity,
                                    ppBodyBaseModel,
                                    false
                            )
                        }

                        // The current user confirms: data acceptance resumes and the reading is
                        // saved for AppSettings.uid as it was built.
                        override fun onConfirmClick(dialog: BaseDialog?) {
                            dialog?.dismiss()
                            activity.mAcceptData = true
                            BaseActivity.isNeedUpDateUserMeasureData = true
                            (activity.presenter as DeviceBodyFatPresenter).saveBodyFat(
                                    fatInfoData
                            )
                            // The Device is rebuilt from the scale's own model in the reading, not
                            // taken from the companion device.
                            val device =
                                    DeviceProtocolChecker.toDbDevice(
                                            ppBodyBaseModel.deviceModel
                                    )
                            val by = EventBusManager.getDeviceListener()
                            // Reported as a finished measurement (isHeartEnd true), the same as
                            // saveAndNotifyLocked on this path.
                            if (by != null) by.onLocked(fatInfoData, device, true)
                        }

                        override fun onMessageClick(dialog: BaseDialog?) {
                            super.onMessageClick(dialog)
                        }
                    }
            )
            .show()
}

/**
 * Decides what happens to a locked reading for a user who is not type 2. When isHeartEnd is false
 * the heart rate is still being measured: only a sound plays and listeners get onLocked(...,
 * false), and nothing is saved. When it is true, a completion sound plays, the fat value may be
 * sent back to the scale, and the reading is saved either at once or after the "did you weigh
 * yourself" dialog.
 */
private fun onMeasureLocked(
        activity: DeviceDetailBaseActivity,
        isHeartEnd: Boolean,
        device: Device,
        fatInfoData: BodyFat?,
        ppBodyBaseModel: PPBodyBaseModel
) {
    if (isHeartEnd) {
        MeasureSoundPlayer.playMeasureCompleted(device.deviceCalcuteType)

        // fatInfoData is null when DeviceManager has no current user; then only the completion
        // sound plays and nothing is saved or reported.
        if (fatInfoData != null) {
            // 4.0同步体脂率
            if (DeviceProtocolChecker.isV4Protocol(device.deviceProtocolType) &&
                            fatInfoData.fat > 0
            ) {
                // The fat percentage is scaled by ten and truncated for the scale. For example,
                // 23.47 becomes 234.7, which becomes 234. Only V4-protocol devices get it, and
                // only when fat is above 0.
                val magnifiedValue = (fatInfoData.fat * 10).toInt()
                ScaleDeviceManager.syncBodyFat(magnifiedValue) { state ->
                    onBodyFatSyncResult(state)
                }
            }

            // The result screen is looked up by class name through ActivityStack. If it is on top,
            // the branch below does nothing: no save and no listener call. If the lookup returns
            // null, the else branch runs.
            val currentActivity = ActivityStack.getInstance().getTopActivity()
            val resultActivityClass =
                    ActivityStack.getInstance()
                            .getActivityClass("com.dornenex.health.ui.MeasureBodyFatResultActivity")
            if (currentActivity != null &&
                            resultActivityClass != null &&
                            currentActivity.javaClass.equals(resultActivityClass)
            ) { //当前在详情

            } else {
                // The previous record for the current uid is the reference for the 2 kg check.
                val lastBodyFatByUid: BodyFat? =
                        BodyFatRepository.getInstance()
                                .getLatestByUid(AppSettings.uid)
                // If there is no earlier record, or data acceptance is paused, the reading is
                // saved straight away without asking.
                if (lastBodyFatByUid != null && activity.mAcceptData) {
                    // Worked example: last 70.0 and new 71.5 give a difference of 1.5, which is
                    // saved. New 72.5 gives 2.5, which opens the dialog. Torre-protocol devices
                    // are always saved, whatever the difference.
                    if (Math.abs(lastBodyFatByUid.weightKg - fatInfoData.weightKg) <= 2 ||
                                    DeviceProtocolChecker.isTorreProtocol(
                                            device.deviceProtocolType
                                    )
                    ) {
                        saveAndNotifyLocked(activity, fatInfoData, device, isHeartEnd)
                    } else {
                        showWeighedYourselfDialog(
                                activity,
                                fatInfoData,
                                ppBodyBaseModel
                        )
                    }
                } else {
                    saveAndNotifyLocked(activity, fatInfoData, device, isHeartEnd)
                }
            }
        }
    } else {
        // The heart rate is still being measured, so listeners get the reading with isHeartEnd
        // false. fatInfoData may be null here.
        MeasureSoundPlayer.playHeartRateMeasuring(device.deviceCalcuteType)
        val by = EventBusManager.getDeviceListener()
        if (by != null) by.onLocked(fatInfoData, device, false)
    }
}

/**
 * The record is saved through the presenter before listeners are told, and the static flag makes
 * other screens reload measure data.
 */
private fun saveAndNotifyLocked(
        activity: DeviceDetailBaseActivity,
        fatInfoData: BodyFat,
        device: Device,
        isHeartEnd: Boolean
) {
    BaseActivity.isNeedUpDateUserMeasureData = true
    activity.presenter.saveBodyFat(fatInfoData)
    val listener = EventBusManager.getDeviceListener()
    if (listener != null) listener.onLocked(fatInfoData, device, isHeartEnd)
}

/**
 * Lists the account's users from getUsersNotType2, each marked viewType 0, plus a blank UserInfo
 * with viewType 1 as the "add user" entry at the end. The viewType change is made on the objects
 * the repository returned. If the repository returns null, no dialog is shown and mAcceptData is
 * left as it was.
 */
fun showSelectUserDialog(
        activity: DeviceDetailBaseActivity,
        ppBodyBaseModel: PPBodyBaseModel,
        isBabyMeasure: Boolean
) {
    val gradeList: MutableList<UserInfo> = ArrayList<UserInfo>()
    val list: List<UserInfo>? =
            UserInfoRepository.getInstance()
                    .getUsersNotType2(AppSettings.accountId)
    if (list != null) {
        for (i in list) {
            i.viewType = 0
        }

        gradeList.addAll(list)
        val userInfo = UserInfo()
        userInfo.viewType = 1
        gradeList.add(userInfo)
        // Like the other dialogs, it is built on the top activity and the !! throws if there is
        // none.
        UserListMenuAndAddUserDialog.Builder(ActivityStack.getInstance().getTopActivity()!!)
                .setTitle(AppSettings.translate("XUAN_ZE_YONG_HU"))
                .setData(gradeList)
                .setCancelable(false)
                .setCancelText(AppSettings.translate("QU_XIAO"))
                .setDividerVisible(false)
                .setListener(
                        object : UserListMenuAndAddUserDialog.DialogListener<UserInfo> {
                            // Cancelling drops the reading. babyStep goes back to 0, data
                            // acceptance resumes, and the measuring screen that matches
                            // isBabyMeasure is closed.
                            override fun onCancelClick(dialog: BaseDialog?) {
                                dialog?.dismiss()
                                activity.babyStep = 0
                                activity.mAcceptData = true
                                if (isBabyMeasure) {
                                    ActivityStack.getInstance()
                                            .finishActivity(
                                                    HoldBabyMeasureActivity::class.java
                                            )
                                } else {
                                    ActivityStack.getInstance()
                                            .finishActivity(
                                                    MeasureBodyFatActivity::class.java
                                            )
                                }
                            }

                            override fun onItemClick(
                                    dialog: BaseDialog?,
                                    position: Int,
                                    data: UserInfo
                            ) {
                                // The viewType 1 entry is the "add user" item. This branch does
                                // not dismiss the dialog, and creation continues in
                                // createSubUserMeasure.
                                if (data.viewType == 1) {
                                    createSubUserMeasure(
                                            activity,
                                            ppBodyBaseModel,
                                            isBabyMeasure
                                    )
                                } else {
                                    dialog?.dismiss()
                                    // An existing user was picked: the dialog closes and the
                                    // reading is reassigned to that user.
                                    switchUserAndLock(
                                            activity,
                                            data,
                                            ppBodyBaseModel,
                                            isBabyMeasure
                                    )
                                }
                            }
                        }
                )
                .show()
    }
}

/**
 * Opens the user-info screen with JumType CreateSubUserToMeasure and 1 as the extra argument. The
 * reading is only used when the result is CREATE_USER_AND_SWITCH, and then it is built for the
 * user whose uid is in AppSettings.uid. Any other result does nothing, including leaving
 * mAcceptData as it was.
 */
private fun createSubUserMeasure(
        activity: DeviceDetailBaseActivity,
        ppBodyBaseModel: PPBodyBaseModel,
        isBabyMeasure: Boolean
) {
    activity.openUserInfo(
            BaseActivity.Companion.JumType.CreateSubUserToMeasure.value,
            1,
            object : BaseActivity.ActivityResultCallback {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    if (resultCode == BaseActivity.Companion.ResultCode.CREATE_USER_AND_SWITCH.code) {
                        val userInfo: UserInfo? =
                                UserInfoRepository.getInstance()
                                        .getUserByUid(AppSettings.uid)
                        var fatInfoData: BodyFat? = null
                        if (userInfo != null) {
                            fatInfoData =
                                    BodyFatConverter.createBodyFatWithUser(
                                            ppBodyBaseModel,
                                            userInfo,
                                            System.currentTimeMillis()
                                    )
                        }
                        // Acceptance resumes and the refresh flag is set even when no user was
                        // found and nothing is saved.
                        activity.mAcceptData = true
                        BaseActivity.isNeedUpDateUserMeasureData = true
                        val device =
                                DeviceProtocolChecker.toDbDevice(
                                        ppBodyBaseModel.deviceModel
                                )
                        // Here listeners are told before the save, the opposite order from
                        // saveAndNotifyLocked.
                        if (fatInfoData != null) {
                            val by = EventBusManager.getDeviceListener()
                            if (by != null) by.onLocked(fatInfoData, device, true)
                            (activity.presenter as DeviceBodyFatPresenter).saveBodyFat(
                                    fatInfoData
                            )
                        }
                    }
                }
            }
    )
}

/**
 * Each call makes a new callback bound to the given activity. handleDisconnect calls this again on
 * every reconnect attempt.
 */
fun createScaleCallback(activity: DeviceDetailBaseActivity): ScaleCallback {
    return object : ScaleCallback {
        /**
         * The start of a scan is handled like a disconnect: listeners are told the device is gone
         * and, if it was connected, the connected state is cleared.
         */
        override fun onScanStart() {
            val mDeviceListener = EventBusManager.getDeviceListener()
            if (mDeviceListener != null) {
                mDeviceListener.onDeviceDismiss()
            }
            if (activity.isConnect) {
                handleDisconnect(activity)
            }
        }

        /**
         * Unlike onScanStart, the end of a scan always runs the full disconnect handling, with no
         * isConnect check.
         */
        override fun onScanFinish() {
            handleDisconnect(activity)
        }

        /**
         * Handles live, not yet locked weight updates. The unit defaults to the app setting;
         * broadcast-type scales send their own unit, which takes its place when present.
         */
        override fun onBodyBaseUpdated(ppBodyBaseModel: PPBodyBaseModel?) {
            if (ppBodyBaseModel != null) {
                var unitType = AppSettings.weightUnit
                if (ppBodyBaseModel.deviceModel?.deviceConnectType ==
                                PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeBroadcast
                ) {
                    val unit = ppBodyBaseModel.unit
                    if (unit != null) {
                        unitType = DeviceProtocolChecker.fromPPUnitType(unit)
                    }
                }
                val device1 = DeviceProtocolChecker.toDbDevice(ppBodyBaseModel.deviceModel)
                // The weight passes through its decimal string form into BigDecimal and back to
                // Double. For example, 65.3 gives "65.3" and then 65.3.
                val weightKg = BigDecimal(ppBodyBaseModel.ppWeightKg.toString()).toDouble()
                // Runs for every non-null update, even while data acceptance is paused.
                activity.onInvokeBrodcast(ppBodyBaseModel.deviceModel)
                if (activity.mAcceptData) {
                    // Type-2 users take the baby path, and their weight goes with the current
                    // babyStep to the baby listener. Everyone else updates the activity's display
                    // and the device listener.
                    if (UserInfoRepository.getInstance().isUserType2(activity.userInfo)) {
                        val babyListener = EventBusManager.getBabyListener()
                        if (babyListener != null) {
                            babyListener.onProcess(activity.babyStep, weightKg, device1, unitType)
                        }
                    } else {
                        activity.onDataChange(weightKg)
                        val listener = EventBusManager.getDeviceListener()
                        if (listener != null) {
                            listener.onProcess(weightKg, device1, unitType)
                        }
                    }
                }
            }
        }

        /**
         * Handles a locked reading. A BodyFat record is only built when DeviceManager has a
         * current user, so fatInfoData can be null below.
         */
        override fun onBodyBaseReceived(ppBodyBaseModel: PPBodyBaseModel?) {
            if (ppBodyBaseModel != null) {
                val device1 =
                        DeviceProtocolChecker.toDbDevice(
                                ppBodyBaseModel.deviceModel
                        )
                val userInfo = DeviceManager.getUserInfo()
                var fatInfoData: BodyFat? = null
                if (userInfo != null) {
                    fatInfoData =
                            BodyFatConverter.createBodyFatWithUser(
                                    ppBodyBaseModel,
                                    userInfo,
                                    System.currentTimeMillis()
                            )
                }

                // While the scale still reports heart-rating, the lock is an early one (isHeartEnd
                // false). The final lock comes when heart-rating is false.
                val isHeartEnd = !ppBodyBaseModel.isHeartRating
                // The type check uses DeviceManager's user, whereas onBodyBaseUpdated checks
                // activity.userInfo.
                if (UserInfoRepository.getInstance().isUserType2(userInfo)) {
                    handleBabyHeartEnd(
                            activity,
                            isHeartEnd,
                            fatInfoData,
                            device1
                    )
                } else {
                    onMeasureLocked(
                            activity,
                            isHeartEnd,
                            device1,
                            fatInfoData,
                            ppBodyBaseModel
                    )
                }
            }
        }

        /**
         * Full body-fat models skip the 2 kg check and the user dialogs and are saved straight
         * away.
         */
        override fun onBodyFatReceived(ppBodyFatModel: PPBodyFatModel?) {
            onBodyFatModelReceived(activity, ppBodyFatModel)
        }

        override fun onDeviceConnected(peripheralModel: Device?) {
            super.onDeviceConnected(peripheralModel)
        }

        /**
         * Shutdown is only passed on while data is being accepted; during a pending confirmation
         * dialog it is dropped.
         */
        override fun onDeviceShutdown() {
            if (activity.mAcceptData) {
                val listener = EventBusManager.getDeviceListener()
                if (listener != null) {
                    listener.onDeviceShutdown()
                }
                val babyListener = EventBusManager.getBabyListener()
                if (babyListener != null) {
                    babyListener.onDeviceShutdown()
                }
            }
        }

        override fun onImpedanceFatting() {
            val listener = EventBusManager.getDeviceListener()
            if (listener != null) {
                listener.onImpedanceFatting()
            }
        }

        /**
         * The label depends on the companion device's protocol: "OverLoad" for Torre devices and
         * "Err" for all others.
         */
        override fun onOverWeight() {
            if (DeviceProtocolChecker.isTorreProtocol(
                            DeviceDetailBaseActivity.device?.deviceProtocolType
                    )
            ) {
                val listener = EventBusManager.getDeviceListener()
                if (listener != null) {
                    listener.onOverWeight("OverLoad")
                }
            } else {
                val listener = EventBusManager.getDeviceListener()
                if (listener != null) {
                    listener.onOverWeight("Err")
                }
            }
        }
    }
}

/**
 * Resets the screen to the disconnected state. It sets the status text and grey colour, clears the
 * instance and static connection flags, refreshes and stops the search listener, calls
 * activity.onDisconnect, closes the measure screen if it is on top and hides the sync dialog. For
 * non-Torre devices that are still stored, it then starts a new search-and-connect.
 */
fun handleDisconnect(activity: DeviceDetailBaseActivity) {

    AppLogger.info("onDisconnectToSearch")

    activity.mDeviceDetailConnectTV?.setText(
            AppSettings.translate("SHE_BEI_WEI_LIAN")
    )
    activity.isConnect = false
    DeviceDetailBaseActivity.isCurrentDeviceConnect = false
    EventBusManager.getRefreshListener()?.onRefresh()
    val t = EventBusManager.getSearchListener()
    if (t != null) t.stop()
    activity.onDisconnect()
    val currentActivity = ActivityStack.getInstance().getTopActivity()
    // The top activity is matched by class name, so the measure screen is only finished when it is
    // the visible one.
    if (currentActivity != null && currentActivity.javaClass.name.equals(
                    (MeasureBodyFatActivity::class.java.name))
    ) {
        ActivityStack.getInstance()
                .finishActivity(
                        MeasureBodyFatActivity::class.java
                )
    }
    activity.hideSynDialog(AppSettings.translate("SHE_BEI_WEI_LIAN"))
    activity.mDeviceDetailConnectTV?.setTextColor(
            activity.resources.getColor(ThemeR.color.black40, activity.theme)
    )
    // The device is read again by MAC, so a device deleted in showDeleteDeviceDialog gets no
    // reconnect attempt.
    val deviceMac = DeviceDetailBaseActivity.device?.deviceMac
    val device: Device? =
            if (deviceMac != null)
                    DeviceRepository.getInstance()
                            .getDeviceByMac(deviceMac)
            else null
    // Torre-protocol devices are never reconnected automatically from here.
    if (DeviceProtocolChecker.isTorreProtocol(DeviceDetailBaseActivity.device?.deviceProtocolType)) {} else {
        if (device != null) {
            // No reconnect is started for an activity that is finishing or destroyed. In that case
            // only the connection flags are cleared, again.
            if (!activity.isDestroyed() && !activity.isFinishing) {
                val currentDevice = DeviceDetailBaseActivity.device
                if (currentDevice != null) {
                    AppLogger.info("onDisconnectToSearch - startSearchConnect")
                    // A new ScaleCallback bound to the same activity is made for each attempt, so
                    // callbacks keep pointing at this screen.
                    DeviceManager.startSearchConnect(
                            currentDevice.deviceMac,
                            createScaleCallback(activity)
                    )
                }
            } else {
                activity.isConnect = false
                DeviceDetailBaseActivity.isCurrentDeviceConnect = false
            }
        }
    }
}

/**
 * Unlike showSelectUserDialog, this lists type-2 users from getTypeTwoUsers and opens even when
 * there are none. Then the "add user" entry (viewType 1) is the only item.
 */
fun openUserSelection(activity: DeviceDetailBaseActivity) {
    val show_gradeList: MutableList<UserInfo> = ArrayList<UserInfo>()
    var list: List<UserInfo>? =
            UserInfoRepository.getInstance()
                    .getTypeTwoUsers(AppSettings.accountId)
    if (list != null && !list.isEmpty()) {

        for (i in list) {
            i.viewType = 0
        }

        show_gradeList.addAll(list)
    }
    // Trailing "add user" entry
    var tianjia: UserInfo = UserInfo()
    tianjia.viewType = 1

    show_gradeList.add(tianjia)

    UserListMenuAndAddUserDialog.Builder(ActivityStack.getInstance().getTopActivity()!!)
            .setTitle(AppSettings.translate("XUAN_ZE_YONG_HU"))
            .setData(show_gradeList)
            .setCancelable(false)
            .setCancelText(AppSettings.translate("QU_XIAO"))
            .setListener(
                    object : UserListMenuAndAddUserDialog.DialogListener<UserInfo> {
                        override fun onCancelClick(dialog: BaseDialog?) {
                            super.onCancelClick(dialog)
                        }

                        override fun onItemClick(
                                dialog: BaseDialog?,
                                position: Int,
                                data: UserInfo
                        ) {
                            // The dialog closes on any item before the choice is handled.
                            dialog?.dismiss()
                            if (data.viewType == 1) {
                                // Same user-info screen as createSubUserMeasure, but with 2 as the
                                // extra argument; the new user then becomes the baby-measure
                                // subject.
                                activity.openUserInfo(
                                        BaseActivity.Companion.JumType.CreateSubUserToMeasure.value,
                                        2,
                                        object : BaseActivity.ActivityResultCallback {
                                            override fun onActivityResult(
                                                    resultCode: Int,
                                                    data: Intent?
                                            ) {
                                                if (resultCode ==
                                                                BaseActivity.Companion.ResultCode.CREATE_USER_AND_SWITCH.code
                                                ) {
                                                    val userInfo: UserInfo? =
                                                            UserInfoRepository.getInstance()
                                                                    .getUserByUid(
                                                                            AppSettings.uid
                                                                    )
                                                    // The user is only applied when it can be read back
                                                    // from AppSettings.uid. Then the baby view is reset,
                                                    // the user is set on DeviceManager, the user views
                                                    // are refreshed, a toast is shown and baby measuring
                                                    // starts.
                                                    if (userInfo != null) {
                                                        activity.initBabyView()
                                                        DeviceManager.setUserInfo(userInfo)
                                                        refreshUserViews(activity)
                                                        ToastUtils.show(
                                                                AppSettings.translate(
                                                                        "YI_QIE_HUAN_DAO"
                                                                ) + userInfo.userName
                                                        )
                                                        activity.startBaby()
                                                    }
                                                }
                                            }
                                        }
                                )
                                // Set right after the user-info screen opens, before any result
                                // has come back.
                                BaseActivity.isNeedRefreshUserInfo = true
                            } else {

                                // AppSettings.uid must be set before refreshUserViews, which
                                // reloads activity.userInfo from it. The toast below then reads
                                // that reloaded user's name.
                                activity.initBabyView()
                                AppSettings.uid = data.uid
                                DeviceManager.setUserInfo(data)
                                activity.updateWeightData()
                                refreshUserViews(activity)
                                ToastUtils.show(
                                        AppSettings.translate("YI_QIE_HUAN_DAO") +
                                                activity.userInfo?.userName
                                )
                                activity.startBaby()
                            }
                        }
                    }
            )
            .show()
}

/**
 * Same behaviour as openUserSelection.
 */
fun showUserSwitchDialog(activity: DeviceDetailBaseActivity) {
    openUserSelection(activity)
}

/**
 * Two-step baby weighing. On the first final lock (babyStep 0), startStep2Baby gets the weighed
 * value, or 0.0 when there is no record. On a later final lock, acceptance pauses, babyStep
 * becomes 2 and the record's weight becomes the absolute difference from babyStep1Weight. For
 * example, 74.2 and 70.0 give 4.2, whichever was weighed first. BMI is recomputed from that weight
 * and the stored height.
 */
private fun handleBabyHeartEnd(
        activity: DeviceDetailBaseActivity,
        isHeartEnd: Boolean,
        fatInfoData: BodyFat?,
        peripheralModel: Device
) {
    if (isHeartEnd) {
        if (activity.babyStep == 0) {
            // Only this call receives the first weight; this function does not change babyStep on
            // this path.
            activity.startStep2Baby(if (fatInfoData != null) fatInfoData.weightKg else 0.0)
        } else { // 第2次
            activity.mAcceptData = false
            activity.babyStep = 2
            val childWeight =
                    Math.abs(
                            fatInfoData?.let { it.weightKg - activity.babyStep1Weight }
                                    ?: 0.0
                    )
            if (fatInfoData != null) {
                fatInfoData.weightKg = childWeight
                fatInfoData.bmi =
                        BodyFatConverter.calcBmi(fatInfoData.weightKg, fatInfoData.height.toDouble())
                fatInfoData.accuracyType = peripheralModel.deviceAccuracyType
            }
            // exitBaby runs after the record has been rewritten with the child's values, and
            // before the listener below gets it.
            activity.exitBaby()
        }
    }
    // 为了让手持视图收到手持锁定
    val by = EventBusManager.getBabyListener()
    // Runs for early and final locks alike, and passes babyStep as it stands after the updates
    // above, so 2 after the second weighing.
    if (by != null) by.onBabyLocked(activity.babyStep, fatInfoData, peripheralModel, isHeartEnd)
}

/**
 * Reloads activity.userInfo from AppSettings.uid, then fills the name, the round avatar and the
 * measure guidance for that user. A missing user leaves the name and image source null.
 */
fun refreshUserViews(activity: DeviceDetailBaseActivity) {
    activity.userInfo =
            UserInfoRepository.getInstance().getUserByUid(AppSettings.uid)
    activity.mDeviceDetailUserNameACTV?.setText(activity.userInfo?.userName)
    val imageView: ImageView? = activity.mDeviceDetailUserHeaderSIV
    if (imageView != null) {
        ImageLoader.with(activity)
                .load(activity.userInfo?.userHeadImage)
                .placeholder(R.drawable.icon_user_default_header_image)
                .transform(
                        RequestOptionsHolder(
                                CircleCropTransform(),
                                PlaceholderTransform()
                        )
                )
                .into(imageView)
    }
    // These two texts are the keywords that spanBigText emphasises inside the guide sentence built
    // below.
    val manual_msg_one_click_start_measurement =
            AppSettings.translate("SHANG_CHENG_CE_LIANG").toString()
    val manual_msg_two_pta =
            AppSettings.translate("ZHI_JIE_SHANG_CHENG").toString()
    val show: String
    // Type-2 users get the baby layout. The normal measure entry, the title bar's right view and
    // the sync, claim and share bars are hidden, and the guide names the baby-measure action.
    if (UserInfoRepository.getInstance().isUserType2(activity.userInfo)) {
        activity.mNoBodyDataTwoSTV?.text =
                activity.dianji +
                        "\"" +
                        activity.baoying +
                        "\"" +
                        activity.kaishi // 点击"宝宝测量"开始
        activity.mDeviceDetailStartMeasureLL?.setVisibility(View.GONE)
        activity.mDeviceDetailStartBabyMeasureLL?.setVisibility(View.VISIBLE)
        activity.titleBar?.getRightView()?.setVisibility(View.GONE)
        activity.mDeviceDetailSyncDataSettingBar?.setVisibility(View.GONE)
        activity.mDeviceDetailClaimDataSettingBar?.setVisibility(View.GONE)
        activity.mShareDeviceSettingBar?.setVisibility(View.GONE)
        activity.mDeviceGuideDetailStartMeasureTV?.text = activity.baoying // BaoYingCeLiang
        show = (AppSettings.translate("DIAN_JI") +
                " " +
                activity.baoying + // BaoYingCeLiang
                AppSettings.translate("HUO") +
                AppSettings.translate("ZHI_JIE_SHANG_CHENG") +
                " " +
                AppSettings.translate("JI_KE_CE_LIAGN"))
    } else {
        // All other users see both measure entries, and the guide names the normal measure action.
        activity.mNoBodyDataTwoSTV?.text =
                activity.dianji +
                        "\"" +
                        activity.shagncheng +
                        "\"" +
                        activity.kaishi // 点击"上秤测量"开始
        show = (AppSettings.translate("DIAN_JI") +
                " " +
                activity.shagncheng +
                AppSettings.translate("HUO") + // ShangCheng
                AppSettings.translate("ZHI_JIE_SHANG_CHENG") +
                " " +
                AppSettings.translate("JI_KE_CE_LIAGN"))
        activity.mDeviceDetailStartMeasureLL?.setVisibility(View.VISIBLE)
        activity.mDeviceDetailStartBabyMeasureLL?.setVisibility(View.VISIBLE)
        activity.mDeviceGuideDetailStartMeasureTV?.text = activity.shagncheng // ShangCheng
    }
    // Highlight the measure keywords in the guide text
    activity.mGuideTitleOneTV?.text =
            HighlightTextHelper.spanBigText(
                    show,
                    manual_msg_one_click_start_measurement,
                    manual_msg_two_pta
            )
}

/**
 * Reassigns a locked reading to the chosen user. AppSettings.uid is switched first, then the
 * record is rebuilt from the same scale model for that user at the current time. If the user
 * cannot be loaded, only the flags change and nothing is saved.
 */
private fun switchUserAndLock(
        activity: DeviceDetailBaseActivity,
        data: UserInfo,
        ppBodyBaseModel: PPBodyBaseModel,
        isBabyMeasure: Boolean
) {
    AppSettings.uid = data.uid
    val userInfo = UserInfoRepository.getInstance().getUserByUid(data.uid)
    val fatInfoData: BodyFat?
    if (userInfo != null) {
        fatInfoData =
                BodyFatConverter.createBodyFatWithUser(
                        ppBodyBaseModel,
                        userInfo,
                        System.currentTimeMillis()
                )
    } else {
        fatInfoData = null
    }
    activity.mAcceptData = true
    BaseActivity.isNeedUpDateUserMeasureData = true
    // Listeners hear about it before the save, as in createSubUserMeasure.
    if (fatInfoData != null) {
        val device = DeviceProtocolChecker.toDbDevice(ppBodyBaseModel.deviceModel)
        val by = EventBusManager.getDeviceListener()
        if (by != null) by.onLocked(fatInfoData, device, true)
        activity.presenter.saveBodyFat(
                fatInfoData
        )
    }
}

/**
 * Each full model gets a new random UUID, the current time and 0 as the last argument of
 * toBodyFat. It is saved, and listeners get it with the companion device, not a device built from
 * the reading.
 */
private fun onBodyFatModelReceived(activity: DeviceDetailBaseActivity, ppBodyFatModel: PPBodyFatModel?) {
    if (ppBodyFatModel != null) {
        val uuid: String = UUID.randomUUID().toString()
        val bodyFatData: BodyFat =
                BodyFatConverter.toBodyFat(
                        ppBodyFatModel,
                        System.currentTimeMillis(),
                        uuid,
                        0
                )
        BaseActivity.isNeedUpDateUserMeasureData = true
        activity.presenter.saveBodyFat(bodyFatData)
        val mDeviceListener = EventBusManager.getDeviceListener()
        if (mDeviceListener != null) {
            mDeviceListener.onLocked(
                    bodyFatData,
                    DeviceDetailBaseActivity.device,
                    true
            )
        }
    }
}

/**
 * Only runs when a companion device is set. It reloads that device by MAC, which replaces the
 * companion value and may set it to null. Then it shows the connected text, adds the battery
 * percentage when known, and colours the text with the theme main colour.
 */
fun refreshConnectStatus(activity: DeviceDetailBaseActivity) {

    DeviceDetailBaseActivity.Companion.device?.let {
        DeviceDetailBaseActivity.Companion.device =
                DeviceRepository.getInstance().getDeviceByMac(it.deviceMac)
        AppLogger.info("uploadConnectStatus : " + DeviceDetailBaseActivity.Companion.device)

        activity.mDeviceDetailConnectTV?.setText(AppSettings.translate("YI"))

        // A null power counts as -1, so the battery part is only added for values above 0. For
        // example, 80 gives the connected text, " | ", the power label, "：" and "80%".
        if (DeviceDetailBaseActivity.Companion.device != null &&
                        DeviceDetailBaseActivity.Companion.device
                                ?.deviceMac != null &&
                        (DeviceDetailBaseActivity.Companion.device
                                ?.devicePower ?: -1) > 0
        ) {
            activity.mDeviceDetailConnectTV?.setText(
                    AppSettings.translate("YI") +
                            " | " +
                            AppSettings.translate("DIAN_LIANG") +
                            "：" +
                            DeviceDetailBaseActivity.Companion.device?.devicePower +
                            "%"
            )
        }

        val accentType =
                AppConfigCommon.getThemeColor(
                        activity,
                        AppConfigCommon.ThemeColorSelector.MainColor
                )
        activity.mDeviceDetailConnectTV?.setTextColor(accentType)
    }
}

fun setSyncDataEnabled(activity: DeviceDetailBaseActivity, enable: Boolean) {
    // The sync-data bar is enabled only while connected; connect and sync-error/disconnect toggle
    // it here.
    activity.mDeviceDetailSyncDataSettingBar?.setEnabled(enable)
}

/**
 * Registers a listener with DeviceManager whose events drive the connection state of this
 * activity. onSyncStart starts the unit-then-time sync, and disconnects go through
 * handleDisconnect.
 */
fun registerScaleConnectListener(activity: DeviceDetailBaseActivity) {
    DeviceManager
            .setOnScaleConnectStatusListener(
                    object : ScaleConnectListener {
                        // On connect the sync bar is enabled, the instance and static flags and
                        // the device-list flag are set, refresh listeners are told, the status
                        // line is redrawn and the search listener is stopped.
                        override fun onConnected(device: Device?) {
                            setSyncDataEnabled(activity, true)
                            activity.isConnect = true
                            BaseActivity.isNeedUpDateDeviceList = true
                            DeviceDetailBaseActivity.isCurrentDeviceConnect = true
                            EventBusManager.getRefreshListener()?.onRefresh()
                            refreshConnectStatus(activity)
                            val listenerT = EventBusManager.getSearchListener()
                            if (listenerT != null) {
                                listenerT.stop()
                            }
                        }

                        // Listeners are told the device is gone before handleDisconnect, which may
                        // start reconnecting straight away.
                        override fun onDisconnected() {
                            setSyncDataEnabled(activity, false)
                            val listener = EventBusManager.getDeviceListener()
                            if (listener != null) {
                                listener.onDeviceDismiss()
                            }
                            handleDisconnect(activity)
                        }

                        override fun onPPBleWorkStateConnecting() {
                            super.onPPBleWorkStateConnecting()
                        }

                        override fun onPPBleWorkSearchTimeOut() {
                            super.onPPBleWorkSearchTimeOut()
                        }

                        override fun onPPBleStateSearchCanceled() {
                            super.onPPBleStateSearchCanceled()
                        }

                        override fun onSyncStart() {

                            // Starts the chain: unit first, then time, from inside the unit reply.
                            syncUnit(activity)
                        }

                        // Sync errors always disable the sync bar. For Torre devices the outcome
                        // depends on isSyncUserInfoEnd: before the user-info sync finishes, only
                        // the sync-error dialog is hidden (with "" and 0); after it, the device is
                        // disconnected. Every other protocol disconnects at once.
                        override fun onSyncError() {
                            setSyncDataEnabled(
                                    activity,
                                    false
                            )
                            if (DeviceProtocolChecker.isTorreProtocol(
                                            DeviceDetailBaseActivity.device
                                                    ?.deviceProtocolType
                                    )
                            ) {
                                if (!activity.isSyncUserInfoEnd) {
                                    activity.hideSynErrDialog("", 0)
                                }
                                if (activity.isSyncUserInfoEnd) {
                                    handleDisconnect(activity)
                                }
                            } else {
                                handleDisconnect(activity)
                            }
                        }

                        override fun onMtuSuccess() {
                            activity.onMtuSuccess()
                        }
                    }
            )
}

/**
 * Chooses the title in this order: the companion device's name, then the configured deviceName
 * found through DeviceSettingActivity.mDeviceInfo's setting id, then the device's deviceName, and
 * finally "".
 */
fun updateDeviceTitle(activity: DeviceDetailBaseActivity) {
    val config=DeviceManager.findDeviceConfigById(
        DeviceSettingActivity.mDeviceInfo?.deviceSettingId)
    activity.title = if (!DeviceDetailBaseActivity.device?.name.isNullOrEmpty()) {
        DeviceDetailBaseActivity.device?.name ?: ""
    } else if (config != null && !config.deviceName.isNullOrEmpty()) {
        config.deviceName
    } else {
        DeviceDetailBaseActivity.device?.deviceName ?: ""
    }
}
/**
 * start is left empty. On stop, the connection flags are cleared, search stops, a
 * CommonMessageEvent with "action_device_upload_fail" is posted and the Bluetooth-status screen
 * opens.
 */
fun registerBluetoothListener(activity: DeviceDetailBaseActivity) {
    DeviceManager
            .setSystemBluetoothListener(
                    object : BluetoothStateListener {
                        override fun start() {
                        }

                        override fun stop() {
                            activity.isConnect = false
                            DeviceDetailBaseActivity.isCurrentDeviceConnect = false
                            val listenerT = EventBusManager.getSearchListener()
                            if (listenerT != null) {
                                listenerT.stop()
                            }
                            EventBus.getDefault().post(CommonMessageEvent("action_device_upload_fail"))
                            val topActivity = ActivityStack.getInstance().getTopActivity()
                            val historyActivityClass =
                                    ActivityStack.getInstance()
                                            .getActivityClass("com.dornenex.health.ui.HistoryBodyDataActivity")
                            // The status screen does not open when there is no top activity, or
                            // when the claim-data or history screen is on top. If the history
                            // class cannot be found, only the claim-data screen is excluded.
                            if (topActivity != null &&
                                            topActivity.javaClass !=
                                                    DeviceClaimDataActivity::class.java &&
                                            topActivity.javaClass != historyActivityClass
                            ) {
                                activity.startActivity(
                                        DeviceBluetoothStatusActivity::class.java
                                )
                            }
                        }
                    }
            )
}

/**
 * Sets the title from name, falling back to deviceName when name is null or empty; unlike
 * updateDeviceTitle there is no config lookup. It then fills the fixed texts with translated
 * labels and shows the disconnected status.
 */
fun initDetailTexts(activity: DeviceDetailBaseActivity) {
    val name = DeviceDetailBaseActivity.device?.name
    activity.title = if (name.isNullOrEmpty()) {
        DeviceDetailBaseActivity.device?.deviceName
    } else {
        DeviceDetailBaseActivity.device?.name
    }
    activity.setRightIcon(R.drawable.device_ic_detail_more)
    activity.mDeviceDetailShapeButton?.setText(AppSettings.translate("CHA_KAN_QUAN_BU"))
    activity.mDeviceItemNameTV?.setText(AppSettings.translate("ZUI_JIN_CE_LIANG"))
    activity.mNoBodyDataSTV?.setText(AppSettings.translate("ZAN_WU_SHU_JU"))
    activity.mDeviceDetailStartBabyMeasureTV?.setText(AppSettings.translate("BAO_YING_CE_LIANG"))
    activity.mDeviceDetailSyncDataSettingBar?.setLeftText(AppSettings.translate("TONG_BU_CHENG_DUAN"))
    activity.mDeviceDetailClaimDataSettingBar?.setLeftText(AppSettings.translate("REN_LING_SHU_JU"))
    activity.mDeviceDetailStartMeasureTV?.setText(AppSettings.translate("SHANG_CHENG_CE_LIANG"))
    activity.mDeviceDetailConnectTV?.setText(AppSettings.translate("SHE_BEI_WEI_LIAN"))
    activity.mDeviceDetailFatTV?.setText(AppSettings.translate("Bodyfat_name"))
    activity.mShareDeviceSettingBar?.setLeftText(AppSettings.translate("GONG_XIANG_SHE_BEI"))
}

/**
 * Shows the latest record in the summary card, driven by the first WEIGHT item in listData. The
 * filter dereferences each element with !!, so listData must contain no null entries. If there is
 * no weight item, nothing is updated.
 */
fun updateLastBodyData(
        activity: DeviceDetailBaseActivity,
        listData: List<BodyFatItemVo?>,
        lastBodyFatByUid: BodyFat
) {
    val weightItems = listData.filter { it!!.indexType == BodyFatItemType.WEIGHT.type }
    if (!weightItems.isEmpty()) {
        val vo = weightItems[0]
        if (vo != null) {
            activity.mDeviceDetailWeightValueACTV?.setText(vo.value)
            // BMI comes from the stored record, rounded to one decimal by BodyFatConverter, not
            // from listData.
            activity.mDeviceDetailBMIValueTV?.setText(
                    BodyFatConverter.roundToOneDecimal(lastBodyFatByUid.bmi).toString()
            )
            // A fat value of 0 or less means none was measured and is shown as "--".
            if (lastBodyFatByUid.fat > 0.0) {
                activity.mDeviceDetailFatValueTV?.setText(
                        DecimalUtils.formatValue(lastBodyFatByUid.fat).toString()
                )
            } else {
                activity.mDeviceDetailFatValueTV?.setText("--")
            }
            activity.mDeviceDetailWeightTime?.setText(
                    DateTimeUtils.formatTime(lastBodyFatByUid.timestamp)
            )
            activity.mDeviceDetailWeightScope?.setText(AppSettings.translate(vo.indexGradeStr))
            // The grade colour is only used when it looks like a hex colour: non-empty, containing
            // "#" and at least 7 characters. "#FF8800" passes and "FF8800" does not. Otherwise the
            // text keeps its current colour.
            if (vo.indexGradeColor16Str.isNotEmpty() &&
                            vo.indexGradeColor16Str.contains("#") &&
                            vo.indexGradeColor16Str.length >= 7
            ) {
                activity.mDeviceDetailWeightScope?.setTextColor(
                        Color.parseColor(vo.indexGradeColor16Str)
                )
            }
            // The ring's background and progress both come from the weight item's grading.
            activity.mCircularProgressBar?.setBackgroundResource(vo.indexGradeCircularBg)
            activity.mCircularProgressBar?.setProgress(vo.progress)
            activity.mWeightUnitACTV?.setText(AppSettings.getWeightUnitLabel())
        }
    }
}
