/*
 * Detail screen for a scale device that opens MeasureBodyFatActivity when a reading arrives,
 * copies offline history records from the scale into local storage, and keeps the stored battery
 * level of the device up to date. The device in use is a static member of
 * DeviceDetailBaseActivity, and each launched screen also gets it through its own static field set
 * just before it starts. The power callback is registered in onMtuSuccess and again in onResume
 * while the device is connected. The static isDirectlyStartMeasure flag is read in initData and
 * can open the measurement screen as soon as this screen starts. A guide dialog is shown until
 * DeviceV4GuideDialogListener records that the user confirmed it.
 */
package com.dornenex.device.ui.manager.detail

import android.app.Activity
import android.content.Intent
import com.hjq.bar.TitleBar
import com.dornenex.device.ui.common.MeasureBodyFatActivity
import com.dornenex.device.ui.manager.DeviceDetailBaseActivity
import com.dornenex.device.ui.manager.DeviceSettingActivity
import com.dornenex.xin.db.bean.DeviceHistoryData
import unnamed.refreshConnectStatus
import unnamed.showUserSwitchDialog
import unnamed.ActivityStack
import unnamed.AppLogger
import unnamed.AppSettings
import unnamed.DeviceHistoryDao
import unnamed.DeviceInfoListener
import unnamed.DeviceManager
import unnamed.DeviceModeSwitchListener
import unnamed.DeviceRepository
import unnamed.HistoryListener
import unnamed.ScaleDeviceManager
import unnamed.ToastUtils
import unnamed.UserInfoRepository
import unnamed.WeightGuideDialogs

class DeviceV4DetailActivity : DeviceDetailBaseActivity() {


    //自动跳转到测量页面的标识
    companion object {
        /**
         * Read only in initData and never reset in this class, so once set it applies to every
         * later instance.
         */
        var isDirectlyStartMeasure = false
    }


    override fun onActivityResult(resultCode: Int, data: Intent?) {
        super.onActivityResult(resultCode, data)
        // babyStep goes back to 0 after any returned result, whatever resultCode is.
        babyStep = 0
    }

    override fun getBleHistoryData() {

        // Calls arrive in order: onSyncStart shows the dialog, then onSyncSuccess or onSyncFailed
        // hides it with a message.
        ScaleDeviceManager.instance.syncHistory(object : HistoryListener {
            override fun onSyncSuccess(historyDatas: MutableList<DeviceHistoryData?>?) {
                //处理离线历史数据
                if (null != historyDatas && historyDatas.isNotEmpty()) {
                    // Copies the list without null entries before it is saved.
                    val historyList = historyDatas.filterNotNull()

                    // Only the non-null records are saved, and the record count for this device's
                    // MAC is then reloaded through the presenter.
                    DeviceHistoryDao.getInstance().saveAll(historyList)
                    presenter.getDeviceHistoryDataCount(device?.deviceMac)


                    // The count shown comes from the unfiltered list, so null entries are counted;
                    // for example, three entries with one null show 3 while 2 are saved.
                    hideSynDialog((historyDatas.size.toString() + AppSettings.instance.translate("TIAO_SHU_JU_DAI_REN_LING")))
                    return
                }
                // Reached both when the list is null and when it is empty.
                hideSynDialog(AppSettings.instance.translate("NO_HISTORICAL_DATA_ON_SCALE"))
            }

            override fun onSyncFailed() {
                hideSynDialog(AppSettings.instance.translate("SHI_BAI"))
            }

            override fun onSyncStart() {
                showSynDialog(AppSettings.instance.translate("ZHENG_ZAI_HUO_QU"))
            }

        })
    }

    override fun onMtuSuccess() {
        // Any running measurement is ended once the MTU is agreed, before the power callback is
        // added.
        ScaleDeviceManager.instance.finishMeasure()
        registPowerListener()
    }

    override fun onDataChange(weight: Double) {
        // Readings are dropped while the pager is hidden.
        if (!isPagerVisible) {
            return
        }
        // Only readings above 0.5 count: 0.3 is ignored and 0.6 opens measurement. deviceInfo is
        // set before the top-activity check, even if nothing is launched.
        if (weight > 0.5) {
            MeasureBodyFatActivity.deviceInfo = device
            val act: Activity? = ActivityStack.getInstance().getTopActivity()

            if (null != act) {

                // Compares class names so no second measurement screen opens on top of one already
                // shown; if there is no top activity, nothing is launched.
                if (act.javaClass.name != MeasureBodyFatActivity::class.java.name) {
                    // The switch request answers through a callback, so safeModuleSate may be set
                    // after the intent below has started.
                    getBodyFatSwitch()

                    val intent = Intent(
                        getContext(),
                        MeasureBodyFatActivity::class.java
                    )
                    // The reading is passed as a Double under the key "curentValue".
                    intent.putExtra("curentValue", weight)
                    startActivity(intent)

                }
            }
        }
    }

    //获取模块开关
    private fun getBodyFatSwitch() {
        ScaleDeviceManager.instance.getMeasureBodyFatModuleSwitch(object : DeviceModeSwitchListener {
            override fun onModuleSwitchChanged(isOpen: Boolean) {
                if (!isOpen) {
                    // A closed module switch maps to 1, an open one to 0.
                    safeModuleSate = 1
                } else {
                    safeModuleSate = 0
                }
            }
        })
    }


    override fun onResume() {
        super.onResume()
        // When the device is not connected, registration waits for onMtuSuccess.
        if (DeviceManager.instance.isDeviceConnected(device)) {
            registPowerListener()
        }
    }


    private fun registPowerListener() {
        ScaleDeviceManager.instance.addDeviceInfoCallback(object : DeviceInfoListener {
            override fun onDevicePower(power: Int) {

                AppLogger.info("${TAG} onDevicePower power:${power}")
                val currDevice = device
                if (null != currDevice) {
                    val act = this@DeviceV4DetailActivity
                    // This local device shadows the class field: the stored record is looked up
                    // again by MAC, given the new power and saved. If no record is found, only the
                    // screen refresh runs.
                    val device =
                        DeviceRepository.getInstance().getDeviceByMac(currDevice.deviceMac)
                    if (device != null) {
                        device.devicePower = power
                        DeviceRepository.getInstance().updateDevice(device)
                    }
                    //刷新界面上的数据
                    refreshConnectStatus(act)
                }


            }

        })
    }

    override fun initData() {
        super.initData()

        if (isDirectlyStartMeasure) {

            val userInfo = this.userInfo
            // Measurement starts at once when there is no user info or its userType is anything
            // but 2.
            if(null == userInfo || userInfo.userType != 2){
                //直接开始测量
                MeasureBodyFatActivity.deviceInfo = device
                startActivityForResult(MeasureBodyFatActivity::class.java, this)
            }
        }
        //弹出引导窗口
        if (AppSettings.instance.getShowDeviceActivityGuide() == 0) {
            // Shown while the stored setting is 0. The dialog cannot be cancelled, so it closes
            // through the listener, which stores 1.
            WeightGuideDialogs.WeightGuideDialogBuilder(this)
                .setCancelable(false)
                .setContentTitle(AppSettings.instance.translate("YIN_DAO_2"))
                .setListener(DeviceV4GuideDialogListener())
                .show()
        }
    }

    override fun initView() {
        super.initView()
    }

    override fun onRightClick(titleBar: TitleBar?) {
        // The settings screen gets the device through its static mDeviceInfo, set before launch.
        DeviceSettingActivity.mDeviceInfo = device
        startActivityForResult(DeviceSettingActivity::class.java, this)
    }

    override fun startBaby() {
        val device = DeviceDetailBaseActivity.device;
        // Devices with deviceCalcuteType 1 stop here with a toast; a null device goes on to the
        // user check.
        if (null != device && device.deviceCalcuteType == 1) {
            ToastUtils.show(AppSettings.instance.translate("DOES_NOT_SUPPORT_BABY_WEIGHING"))
            return
        }
        val result = UserInfoRepository.getInstance().isUserType2(userInfo)
        // The scale is stopped and the base baby flow runs only when isUserType2 returns true;
        // otherwise the user switch dialog opens.
        if (result) {
            //结束正在的测量
            ScaleDeviceManager.instance.stopScale()
            super.startBaby()
        } else {
            showUserSwitchDialog(this)
        }
    }

    override fun startMeasure() {
        // Unlike initData and onDataChange, this path does not set
        // MeasureBodyFatActivity.deviceInfo first.
        startActivityForResult(MeasureBodyFatActivity::class.java, this)
    }

    override fun startStep2Baby(weightKg: Double) {
        super.startStep2Baby(weightKg)
    }

}
