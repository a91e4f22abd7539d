/*
 * Runs the detail screen of a scale driven through ScaleDeviceManager2. It starts measurement and
 * baby-weighing streams, syncs user and tourist history, and keeps the stored battery level
 * current. Most actions need both isCurrentDeviceConnect and isConnect, and measurement, history
 * and baby weighing also wait for isSyncUserInfoEnd, which onDisconnect clears. After onMtuSuccess
 * the link is prepared in order: pending operations are cancelled, the battery is requested, the
 * history listener is installed and the default mode is set, and a type-2 mode switch with status
 * 1 triggers the time sync. Measurement stores the peripheral's calculation type, starts the data
 * stream and confirms the current user. The body-fat module state then sets safeModuleSate.
 */
package com.dornenex.device.ui.manager.detail

import android.content.Intent
import android.view.View
import com.hjq.bar.TitleBar
import com.dornenex.device.ui.common.MeasureBodyFatActivity
import com.dornenex.device.ui.manager.DeviceDetailBaseActivity
import com.dornenex.device.ui.manager.DeviceSettingActivity
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.ui.BaseActivity
import com.norveto.ppscale.vo.PPScaleDefine
import com.norveto.ppscale.vo.PPScaleSendState
import unnamed.createScaleCallback
import unnamed.refreshConnectStatus
import unnamed.showDeleteDeviceDialog
import unnamed.showUserSwitchDialog
import unnamed.AppLogger
import unnamed.AppSettings
import unnamed.CalcuteTypeStore
import unnamed.DeviceHelper
import unnamed.DeviceInfoListener
import unnamed.DeviceListener
import unnamed.DeviceManager
import unnamed.DeviceModeSwitchListener
import unnamed.DeviceRepository
import unnamed.DeviceSyncHelper
import unnamed.EventBusManager
import unnamed.ScaleDeviceManager2
import unnamed.SendResultCallback
import unnamed.SyncProgressListener
import unnamed.ToastUtils
import unnamed.UserInfoRepository
import unnamed.WeightGuideDialogs

/**
 * Detail page for Torre scales.
 * Uses the [DeviceDetailBaseActivity] superclass.
 */
class DeviceTorreDetailActivity : DeviceDetailBaseActivity() {
    
    companion object {
        /**
         * Shared through the companion. When it is true at initData, the measurement screen opens
         * at once for users whose type is not 2. startMeasure and onDisconnect clear it.
         */
        var isDirectlyStartMeasure: Boolean = false
    }
    
    var isGetWifiState = true
    var isSyncUserInfo = false
    // Tracks whether new history records are present.
    var isHasNewHistory = false
    
    override fun initView() {
        super.initView()

        // Only the owner, where getIsOwner() returns 1, sees the share settings bar. Any other
        // value, or a null device, hides it.
        if (device?.getIsOwner() == 1) {
            mShareDeviceSettingBar?.visibility = View.VISIBLE
        } else {
            mShareDeviceSettingBar?.visibility = View.GONE
        }
    }

    
    override fun initData() {
        super.initData()
        // device must be non-null here, because the !! throws otherwise.
        presenter.checkDevicePermission(device!!.getDeviceId())
        if (isDirectlyStartMeasure) {
            val userInfo = this.userInfo
            val isBiDirectionalScale = userInfo != null && userInfo.userType == 2
            
            if (!isBiDirectionalScale) {
                // Results from this launch go to an empty callback rather than to this activity,
                // so this launch does not reset babyStep.
                startActivityForResult(MeasureBodyFatActivity::class.java,object : BaseActivity.ActivityResultCallback {
                    override fun onActivityResult(resultCode: Int, data: Intent?) {

                    }
                })
            }
        }
        // The guide shows while the stored flag is 0 and cannot be cancelled, so it appears until
        // it is confirmed once.
        if (AppSettings.instance.getShowDeviceActivityGuide() == 0) {
            WeightGuideDialogs.WeightGuideDialogBuilder(this)
                .setCancelable(false)
                .setContentTitle(AppSettings.instance.translate("Measure_Weight_Yin_Dao"))
                .setListener(object : WeightGuideDialogs.WeightGuideDialogListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        AppSettings.instance.setShowDeviceActivityGuide(1)
                        dialog?.dismiss()
                    }
                }).show()
        }
    }
    
    fun sendScaleToMeasure() {
        AppLogger.debug("sendScaleToMeasure isDirectlyStartMeasure: $isDirectlyStartMeasure")
        
        val store = CalcuteTypeStore.instance
        val manager = ScaleDeviceManager2.instance
        
        // The type comes from the connected peripheral's model and falls back to 0 when there is
        // no peripheral or model. The store is set before the data stream starts.
        val deviceCalcuteType: PPScaleDefine.PPDeviceCalcuteType? = manager.peripheral?.deviceModel?.deviceCalcuteType
        val currentCalcuteType: Int = deviceCalcuteType?.type ?: 0
        store.setCalcuteType(currentCalcuteType)
        
        // The trailing lambda is the stream's start callback. Only inside it is the event listener
        // told and the current user looked up by the stored uid.
        manager.startScaleData(createScaleCallback(this)) {
            AppLogger.debug("sendScaleToMeasure startMeasure")
            EventBusManager.instance.deviceEventListener?.onWeightMeasureing()
            val userInfo = UserInfoRepository.instance.getUserByUid(AppSettings.instance.uid)
            userInfo?.let { info ->
                if (info.userType != 2) {
                    // Users whose type is not 2 are confirmed on the scale. Error and success both
                    // go on to read the body-fat switch, so safeModuleSate is updated either way.
                    // Type-2 users get 0 directly, and a missing user leaves it unchanged.
                    manager.confirmCurrentUser(info, object : SyncProgressListener {
                        override fun onSyncError() {
                            getBodyFatSwitch()
                        }

                        override fun onUserSynced() {
                            getBodyFatSwitch()
                        }
                    })
                } else {
                    safeModuleSate = 0
                }
            }
        }
    }

    private fun getBodyFatSwitch() {
        ScaleDeviceManager2.instance.getMeasureBodyFatModuleSwitch(
            object : DeviceModeSwitchListener {
                override fun onModuleStatus(isOpen: Boolean) {
                    // An open module maps to 0 and a closed one to 1.
                    safeModuleSate = if(isOpen){0}else{1}
                }

            }
        )
    }
    
    override fun onActivityResult(resultCode: Int, data: Intent?) {
        super.onActivityResult(resultCode, data)
        // Any result clears babyStep, after the base class's handling.
        if (babyStep > 0) {
            babyStep = 0
        }
    }
    
    override fun onResume() {
        super.onResume()
        // On resume the battery is requested only while the device is connected. onMtuSuccess
        // requests it on a new link.
        if (DeviceManager.isDeviceConnected(device)) {
            registPowerListener()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    
    override fun getBleHistoryData() {
        // History is read only after user info has synced, and otherwise the request is only
        // logged. The new-history flag is cleared before each read.
        if (isSyncUserInfoEnd) {
            isHasNewHistory = false
            getHistory()
        } else {
            AppLogger.debug("\u7528\u6237\u4fe1\u606f\u672a\u540c\u6b65\u5b8c\u6210")
        }
    }
    
    fun getHistory() {
        AppLogger.info("syncHistory:\u540c\u6b65\u7528\u6237\u5386\u53f2 isHasNewHistory:$isHasNewHistory")
        // The sync dialog is shown before the user lookup. The sync itself starts only when a user
        // matches the stored uid, and its results go to the callback built by DeviceSyncHelper.
        showSynDialog(AppSettings.instance.translate("ZHENG_ZAI_HUO_QU"))
        val userInfo = UserInfoRepository.instance.getUserByUid(AppSettings.instance.uid)
        userInfo?.let {
            ScaleDeviceManager2.instance.syncUserHistoryData(
                it, DeviceSyncHelper.createHistoryCallback(this)
            )
        }
    }

    fun getTouristHistoryData() {
        AppLogger.info("syncHistory:\u540c\u6b65\u6e38\u5ba2\u5386\u53f2")
        // Tourist history needs no user and uses the same callback factory as user history.
        ScaleDeviceManager2.instance.syncTouristHistory(DeviceSyncHelper.createHistoryCallback(this))
    }
    
    private fun registPowerListener() {
        ScaleDeviceManager2.instance.requestDeviceBattery(object : DeviceInfoListener {
            override fun onDevicePower(power: Int) {
                AppLogger.info("${TAG} onDevicePower power:$power")
                device?.let { dev ->
                    // Updates the device power level and persists it to the database.
                    val dbDevice = DeviceRepository.instance.getDeviceByMac(dev.deviceMac)
                    dbDevice?.let {
                        it.devicePower = power
                        DeviceRepository.instance.updateDevice(it)
                    }
                    refreshConnectStatus(this@DeviceTorreDetailActivity)
                }
            }
        })
    }
    
    override fun startBaby() {
        // Both connection flags must be set, or the disconnected toast shows. When connected but
        // user info is not yet synced, the call does nothing.
        if (isCurrentDeviceConnect && isConnect) {
            if (isSyncUserInfoEnd) {
                // Checks whether the connected device supports baby weighing.
                if (device != null && device!!.deviceCalcuteType == 1) {
                    ToastUtils.show(AppSettings.instance.translate("DOES_NOT_SUPPORT_BABY_WEIGHING"))
                }else{
                    if (UserInfoRepository.instance.isUserType2(
                            userInfo
                        )
                    ) {
                        // The step data is sent from the stream's start callback, with babyStep
                        // and babyStep1Weight as they stand when that callback runs.
                        ScaleDeviceManager2.instance.startScaleData(createScaleCallback(this)
                        ) {
                            ScaleDeviceManager2.instance.sendStepData(
                                babyStep, babyStep1Weight
                            ) {
                                // no-op
                            }
                        }
                        super.startBaby()
                    } else {
                        showUserSwitchDialog(this)
                    }

                }
            }
        } else {
            ToastUtils.show(AppSettings.instance.translate("SHE_BEI_WEI_LIAN"))
        }
    }
    
    override fun exitBaby() {
        super.exitBaby()
        // Stopping the measurement waits for the default-weight send to report back, and it runs
        // whatever state is returned.
        ScaleDeviceManager2.instance.sendDefaultWeight(object : SendResultCallback {
            override fun onResult(state: PPScaleSendState?) {
                ScaleDeviceManager2.instance.stopMeasurement()
            }
        })
    }

    override  fun startStep2Baby(weightKg: Double) {
        // The base handling runs first, so the scale receives babyStep and babyStep1Weight as they
        // stand after it.
        super.startStep2Baby(weightKg)
        ScaleDeviceManager2.instance.sendStepData(babyStep, babyStep1Weight) {
            // no-op
        }
    }
    
    override fun startMeasure() {
        if (isCurrentDeviceConnect && isConnect) {
            // When user info is not synced yet, nothing happens. Otherwise the direct-start flag
            // is cleared so a later initData does not open the measurement screen again.
            if (isSyncUserInfoEnd) {
                sendScaleToMeasure()
                isDirectlyStartMeasure = false
                startActivityForResult(MeasureBodyFatActivity::class.java,this)
            }
        } else {
            ToastUtils.show(AppSettings.instance.translate("SHE_BEI_WEI_LIAN"))
        }
    }
    
    override fun onRightClick(titleBar: TitleBar?) {

        // Settings open when disconnected, or when connected with user info synced. Connected but
        // unsynced does nothing.
        if (isCurrentDeviceConnect && isConnect) {
            if (isSyncUserInfoEnd) {
                DeviceSettingActivity.mDeviceInfo = device
                startActivityForResult(DeviceSettingActivity::class.java, this)
            }
        } else {
            DeviceSettingActivity.mDeviceInfo = device
            startActivityForResult(DeviceSettingActivity::class.java, this)
        }
    }
    
    override fun onDisconnect() {
        // Clearing the sync flag blocks measurement, history and baby weighing until user info is
        // synced again.
        isSyncUserInfoEnd = false
        isDirectlyStartMeasure = false
    }
    
    override fun onMtuSuccess() {
        // This local name refers to the scale manager, not to the device property.
        val device = ScaleDeviceManager2.instance
        // Pending operations are cancelled before the battery request, the new-history listener and
        // the mode switch are issued on the fresh link.
        device.cancelOperation()
        registPowerListener()
        device.setOnHistoryDataListener(DeviceSyncHelper.createHistoryCallback(this))
        device.setDefaultDeviceMode(object : DeviceListener {
            override fun onModeSwitched(type: Int, status: Int) {
                // Only mode type 2 is handled. Status 1 syncs the time, and any other status
                // fetches the app config and shows the delete-device dialog with an empty string
                // and the translated factory-reset hint.
                if (type == 2) {
                    if (status == 1) {
                        DeviceSyncHelper.syncTime(this@DeviceTorreDetailActivity, this@DeviceTorreDetailActivity)
                    } else {
                        DeviceHelper.instance.fetchAppConfig()
                        val hint = AppSettings.instance.translate("SHE_BEI_YI_HUI_FU_CHU_CHANG")
                        showDeleteDeviceDialog(
                            this@DeviceTorreDetailActivity,
                            "",
                            hint
                        )
                    }
                }
            }
        })
    }
}
