/*
 * Runs the detail screen of a scale with no connection checks. It opens the body-fat measurement
 * screen from four places: the direct-start flag, live weight updates, and the normal and safe
 * measure actions. It also syncs history records from the scale into local storage, shows a
 * one-time guide dialog and gates baby weighing. Before each launch, the device is handed to the
 * other screen through that screen's static field. The measurement mode is stored in mode before
 * each bidirectional broadcast.
 */
package com.dornenex.device.ui.manager.detail

import android.app.Activity
import android.content.Intent
import com.hjq.bar.TitleBar
import com.dornenex.device.ui.common.MeasureBodyFatActivity
import com.dornenex.device.ui.manager.DeviceDetailBaseActivity
import com.dornenex.device.ui.manager.DeviceSettingActivity
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.xin.db.bean.DeviceHistoryData
import unnamed.showUserSwitchDialog
import unnamed.ActivityStack
import unnamed.AppSettings
import unnamed.CalcuteTypeChecker
import unnamed.DeviceHistoryDao
import unnamed.DeviceManager
import unnamed.HistoryListener
import unnamed.ToastUtils
import unnamed.UserInfoRepository
import unnamed.WeightGuideDialogs
import unnamed.syncHistory

/**
 * Detail page for ordinary scales.
 * Uses the [DeviceDetailBaseActivity] superclass.
 */
class DeviceNormalDetailActivity : DeviceDetailBaseActivity() {
    
    companion object {
        /**
         * Shared by every instance through the companion. When it is true at initData, the
         * measurement screen opens at once unless the user's type is 2. This class reads it but
         * never resets it.
         */
        var isDirectlyStartMeasure: Boolean = false
    }

    /**
     * This is the measurement mode passed to triggerBidirectionalBroadcast. startMeasure sets 0
     * and startSafeMeasure sets 1. The direct start in initData sends whatever value it holds,
     * which is 0 on a fresh instance.
     */
    var mode = 0
    
    override fun initView() {
        super.initView()

        val userInfo = this.userInfo
        val isBiDirectionalScale = userInfo != null && userInfo.userType == 2
        
        if (!isBiDirectionalScale) {
            CalcuteTypeChecker.instance.hasBidirectionalFunc(device?.deviceFuncType)
        }
    }
    
    override fun initData() {
        super.initData()
        if (isDirectlyStartMeasure) {
            val userInfo = this.userInfo
            // A missing userInfo counts the same as a user whose type is not 2, so the direct
            // start still runs.
            val isBiDirectionalScale = userInfo != null && userInfo.userType == 2
            
            if (!isBiDirectionalScale) {
                // The measurement screen reads the device from its static field, so the field must
                // be assigned before the launch.
                MeasureBodyFatActivity.deviceInfo = device
                DeviceManager.triggerBidirectionalBroadcast(device, mode)
                startActivityForResult(MeasureBodyFatActivity::class.java, this)
            }
        }
        
        // The value is 1 when the device's function type has no fat function and 0 otherwise.
        safeModuleSate = if (!CalcuteTypeChecker.instance.hasFatFunc(device?.deviceFuncType)) 1 else 0

        // The guide shows while the stored flag is 0. It cannot be cancelled, and only its confirm
        // button stores 1, so after one confirmation it never shows again.
        if (AppSettings.instance.getShowDeviceActivityGuide() == 0) {
            WeightGuideDialogs.WeightGuideDialogBuilder(this)
                .setCancelable(false)
                .setContentTitle(AppSettings.instance.translate("YIN_DAO_2"))
                .setListener(object : WeightGuideDialogs.WeightGuideDialogListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        AppSettings.instance.setShowDeviceActivityGuide(1)
                        dialog?.dismiss()
                    }
                })
                .show()

        }
    }
    
    override fun onRightClick(titleBar: TitleBar?) {
        DeviceSettingActivity.mDeviceInfo = device
        startActivityForResult(DeviceSettingActivity::class.java, this)
    }

    override fun onDataChange(weight: Double) {
        // Weight updates are ignored unless isPagerVisible is set.
        if (isPagerVisible) {
            MeasureBodyFatActivity.deviceInfo = device
            // If the activity stack has no top activity, nothing is opened.
            val activity: Activity? = ActivityStack.getInstance().getTopActivity()
            // Only open the measure page when it is not already in front
            if (activity != null && activity.javaClass.name != MeasureBodyFatActivity::class.java.name) {
                val intent = Intent(context, MeasureBodyFatActivity::class.java)
                // The weight travels under the key "curentValue" spelled as here, and the
                // measurement screen must read that same key.
                intent.putExtra("curentValue", weight)
                startActivity(intent)
            }
        }
    }

    override fun getBleHistoryData() {
        DeviceManager.syncHistory(object : HistoryListener {
            override fun onFailed() {
                hideSynDialog(AppSettings.instance.translate("SHI_BAI"))
            }

            override fun onHistoryData(historyDatas: List<DeviceHistoryData>?) {
                // Records are saved and the count refreshed only when the list has entries. Null
                // and empty lists both show the no-data message.
                if (!historyDatas.isNullOrEmpty()) {
                    DeviceHistoryDao.instance.saveAll(historyDatas)
                    presenter.getDeviceHistoryDataCount(device?.deviceMac)
                    // The record count is put in front of the translated text, so 3 records give
                    // "3" followed by the translation.
                    hideSynDialog("${historyDatas.size}${AppSettings.instance.translate("TIAO_SHU_JU_DAI_REN_LING")}")
                } else {
                    hideSynDialog(AppSettings.instance.translate("NO_HISTORICAL_DATA_ON_SCALE"))
                }
            }

            override fun onStart() {
                showSynDialog(AppSettings.instance.translate("ZHENG_ZAI_HUO_QU"))
            }
        })
    }

    override fun startMeasure() {
        // The broadcast is sent only for devices with a bidirectional function, but the
        // measurement screen opens either way.
        if (CalcuteTypeChecker.instance.hasBidirectionalFunc(device?.deviceFuncType)) {
            mode = 0
            DeviceManager.triggerBidirectionalBroadcast(device, mode)
        }
        startActivityForResult(MeasureBodyFatActivity::class.java, this)
    }

    override fun onResume() {
        super.onResume()
    }
    
    override fun startSafeMeasure() {
        if (CalcuteTypeChecker.instance.hasBidirectionalFunc(device?.deviceFuncType)) {
            // Safe measurement uses mode 1, set before the broadcast so the stored mode matches
            // what was sent.
            mode = 1
            DeviceManager.triggerBidirectionalBroadcast(device, mode)
        }
        startActivityForResult(MeasureBodyFatActivity::class.java, this)
    }
    
    override fun startBaby() {
        // Ordinary scale baby-weighing support
        if (device != null && device!!.deviceCalcuteType == 1) {
            ToastUtils.show(AppSettings.instance.translate("DOES_NOT_SUPPORT_BABY_WEIGHING"))
        } else if (UserInfoRepository.instance.isUserType2(userInfo)) {
                super.startBaby()
        } else {
            showUserSwitchDialog(this)
        }
    }
    
    override fun startStep2Baby(weightKg: Double) {
        super.startStep2Baby(weightKg)
    }
    
    override fun onActivityResult(resultCode: Int, data: Intent?) {
        super.onActivityResult(resultCode, data)
        // Any result clears babyStep, after the base handling has seen its old value.
        babyStep = 0
    }
}
