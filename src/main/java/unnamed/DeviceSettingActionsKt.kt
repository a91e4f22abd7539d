/*
 * Drives the device settings screen through extension functions on DeviceSettingActivity: firmware
 * upgrade, Wi-Fi setup, version checks, deletion, factory reset, renaming, bar labels and
 * visibility, and weight targets. Many functions read the shared static
 * DeviceSettingActivity.mDeviceInfo and DeviceDetailBaseActivity.isCurrentDeviceConnect, and
 * branch on protocol A, protocol B or normal scale, which use ScaleDeviceManager2,
 * ScaleDeviceManager and ScaleManager respectively. Results come back through listeners. Several
 * functions hand state to DeviceUploadActivity through its static fields, and these must be set
 * before that screen starts. Server calls go through DeviceApiProvider or ApiProvider observers,
 * and local records through DeviceRepository and UserInfoRepository.
 */
package unnamed

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.dornenex.device.ui.manager.DeviceDetailBaseActivity
import com.dornenex.device.ui.manager.DeviceSettingActivity
import com.dornenex.device.ui.manager.detail.DeviceNormalDetailActivity
import com.dornenex.device.ui.manager.detail.DeviceTorreDetailActivity
import com.dornenex.device.ui.manager.detail.DeviceV4DetailActivity
import com.dornenex.device.ui.manager.detail.FoodScaleDetailActivity
import com.dornenex.device.ui.ota.DeviceUploadActivity
import com.dornenex.device.ui.settingnet.DeviceSearchWifiListActivity
import com.dornenex.mvpbase.api.DFUOrOTAVo
import com.dornenex.mvpbase.api.DeviceUpdateVo
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.basedialog.dialog.MenuDialog
import com.dornenex.mvpbase.basedialog.dialog.WeightMoreDialog
import com.dornenex.mvpbase.model.DeviceDFUVo
import com.dornenex.mvpbase.model.DeviceOTAVo
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.db.bean.UserInfo
import com.norveto.ppscale.vo.PPScaleSendState

/**
 * Opens the firmware upgrade screen only when the scale is connected. A Wi-Fi-capable scale must
 * first show it is online: protocol A waits for a mode switch with state 1, protocol B waits for a
 * non-empty SSID, and any other result shows a network prompt. A Wi-Fi scale of neither protocol
 * gets no response. A scale without Wi-Fi opens the screen at once.
 */
fun DeviceSettingActivity.startUpgrade() {
    if (DeviceDetailBaseActivity.isCurrentDeviceConnect) {
        if (CalcuteTypeChecker.hasWifiFunc(DeviceSettingActivity.mDeviceInfo?.deviceFuncType)) {
            if (DeviceProtocolChecker.isProtocolA(DeviceSettingActivity.mDeviceInfo?.deviceProtocolType)) {
                ScaleDeviceManager2.watchModeChange(object : DeviceListener {
                    override fun onModeSwitch(state: Int) {
                        if (state == 1) {
                            // The upload screen reads its device and firmware revision from these
                            // static fields, so they are assigned before startActivity.
                            DeviceUploadActivity.mDeviceInfo = DeviceSettingActivity.mDeviceInfo
                            DeviceUploadActivity.Companion.firmwareRevision = DeviceSettingActivity.mDeviceInfo?.firmwareRevision
                            this@startUpgrade.startActivity(DeviceUploadActivity::class.java)
                        }else{
                            ToastUtils.show(AppSettings.translate("QING_PEI_WANG"))
                        }
                    }
                })
            } else if (DeviceProtocolChecker.isProtocolB(DeviceSettingActivity.mDeviceInfo?.deviceProtocolType)) {
                ScaleDeviceManager.registerModeChangeListener(object : DeviceListener {
                    override fun onSsidResult(ssid: String?, state: Int) {
                        super.onSsidResult(ssid, state)
                        if (!TextUtils.isEmpty(ssid)) {
                            DeviceUploadActivity.mDeviceInfo = DeviceSettingActivity.mDeviceInfo
                            DeviceUploadActivity.Companion.firmwareRevision = DeviceSettingActivity.mDeviceInfo?.firmwareRevision
                            this@startUpgrade.startActivity(DeviceUploadActivity::class.java)
                        }else{
                            ToastUtils.show(AppSettings.translate("QING_PEI_WANG"))
                        }
                    }
                })

            }
        } else {
            DeviceUploadActivity.mDeviceInfo = DeviceSettingActivity.mDeviceInfo
            DeviceUploadActivity.Companion.firmwareRevision = DeviceSettingActivity.mDeviceInfo?.firmwareRevision
            startActivity(DeviceUploadActivity::class.java)
        }

    } else {
        ToastUtils.show(AppSettings.translate("SHE_BEI_WEI_LIAN"))
    }
}

/**
 * Local cleanup after a normal or food scale has been removed on the server. It deletes the record
 * by MAC itself, stops search, resets DeviceManager, and closes both kinds of detail screen and
 * then this one.
 */
fun DeviceSettingActivity.onDeleteNormalDevice(device: Device) {
    isDeleteSuccess = true
    hideDialog()
    ToastUtils.show(AppSettings.translate("CHENG_GONG"))
    DeviceRepository.instance.deleteByMac(device.deviceMac)
    DeviceManager.stopSearch()
    DeviceManager.resetDevice()
    ActivityStack.getInstance().finishActivity(DeviceNormalDetailActivity::class.java)
    ActivityStack.getInstance().finishActivity(FoodScaleDetailActivity::class.java)
    finish()
}

/**
 * Unlike the other delete routines, this one neither deletes the local record nor shows a toast;
 * every caller in DeleteDeviceObserver calls deleteByMac just before it.
 */
fun DeviceSettingActivity.onDeleteTorreDevice() {
    isDeleteSuccess = true
    hideDialog()
    DeviceManager.stopSearch()
    DeviceManager.resetDevice()
    ActivityStack.getInstance().finishActivity(DeviceTorreDetailActivity::class.java)
    finish()
}

/**
 * The V4 path disconnects through ScaleDeviceManager instead of resetting DeviceManager, then
 * deletes the record by MAC and closes the V4 detail screen.
 */
fun DeviceSettingActivity.onDeleteV4Device(device: Device) {
    isDeleteSuccess = true
    hideDialog()
    DeviceManager.stopSearch()
    ScaleDeviceManager.disconnect()
    ToastUtils.show(AppSettings.translate("CHENG_GONG"))
    DeviceRepository.instance.deleteByMac(device.deviceMac)
    ActivityStack.getInstance().finishActivity(DeviceV4DetailActivity::class.java)
    finish()
}

/**
 * The Wi-Fi list screen gets the device through its static field. When that screen returns,
 * fetchDeviceSsid runs whatever the result code is, so the SSID and versions are read again even
 * if setup was cancelled.
 */
fun DeviceSettingActivity.startWifiConfig() {
    if (DeviceDetailBaseActivity.isCurrentDeviceConnect) {
        DeviceSearchWifiListActivity.mDeviceInfo = DeviceSettingActivity.mDeviceInfo
        startActivityForResult(DeviceSearchWifiListActivity::class.java, object : BaseActivity.ActivityResultCallback {
            override fun onActivityResult(resultCode: Int, data: Intent?) {
                this@startWifiConfig.fetchDeviceSsid()
            }
        })
    } else {
        ToastUtils.show(AppSettings.translate("SHE_BEI_WEI_LIAN"))
    }
}

/**
 * Reads revisions and the configured SSID from the scale again after Wi-Fi setup. It tests
 * protocol A, then protocol B, then normal scale, and any other type does nothing. A reported SSID
 * reaches readDeviceSsidCallBack only when state is 0.
 */
fun DeviceSettingActivity.fetchDeviceSsid() {
    if (DeviceProtocolChecker.isProtocolA(DeviceSettingActivity.mDeviceInfo?.deviceProtocolType)) {
        ScaleDeviceManager2.requestDeviceInfo(object : DeviceInfoListener {
            override fun onDeviceInfoUpdated(deviceInfo: Device?) {
                // A null deviceInfo clears all three revisions in the shared record, because each
                // safe call assigns null.
                DeviceSettingActivity.mDeviceInfo?.hardwareRevision = deviceInfo?.hardwareRevision
                DeviceSettingActivity.mDeviceInfo?.firmwareRevision = deviceInfo?.firmwareRevision
                DeviceSettingActivity.mDeviceInfo?.softwareRevision = deviceInfo?.softwareRevision

                // Wi-Fi scales check for an OTA update once the SSID arrives; scales without Wi-Fi
                // go straight to the DFU check.
                if (CalcuteTypeChecker.hasWifiFunc(DeviceSettingActivity.mDeviceInfo?.deviceFuncType)) {
                    ScaleDeviceManager2.listenModeChange(object : DeviceListener {
                        override fun onSsidResult(ssid: String?, state: Int) {
                            // checkOtaAfterConfig runs on every SSID result, before the state
                            // test, and itself waits for a mode switch before it checks the
                            // version.
                            this@fetchDeviceSsid.checkOtaAfterConfig()
                            if (state == 0) {
                                this@fetchDeviceSsid.readDeviceSsidCallBack(ssid)
                            }
                        }
                    })
                } else {
                    this@fetchDeviceSsid.checkDfuUpgrade()
                }
            }
        })
    } else if (DeviceProtocolChecker.isProtocolB(DeviceSettingActivity.mDeviceInfo?.deviceProtocolType)) {
        ScaleDeviceManager.setDeviceInfoCallback(object : DeviceInfoListener {
            override fun onDeviceInfoUpdated(deviceInfo: Device?) {
                DeviceSettingActivity.mDeviceInfo?.hardwareRevision = deviceInfo?.hardwareRevision
                DeviceSettingActivity.mDeviceInfo?.firmwareRevision = deviceInfo?.firmwareRevision
                DeviceSettingActivity.mDeviceInfo?.softwareRevision = deviceInfo?.softwareRevision
                if (CalcuteTypeChecker.hasWifiFunc(DeviceSettingActivity.mDeviceInfo?.deviceFuncType)) {
                    ScaleDeviceManager.registerModeChangeListener(object : DeviceListener {
                        override fun onSsidResult(ssid: String?, state: Int) {
                            // Protocol B checks the OTA version directly, but only for a non-empty
                            // SSID; an empty SSID with state 0 still reaches
                            // readDeviceSsidCallBack.
                            if (!TextUtils.isEmpty(ssid)) {
                                this@fetchDeviceSsid.checkOtaVersion()
                            }
                            if (state == 0) {
                                this@fetchDeviceSsid.readDeviceSsidCallBack(ssid)
                            }
                        }
                    })
                } else {
                    this@fetchDeviceSsid.checkDfuUpgrade()
                }
            }

        })
    } else if (DeviceProtocolChecker.isNormalScale(DeviceSettingActivity.mDeviceInfo?.deviceProtocolType,
            DeviceSettingActivity.mDeviceInfo?.deviceFuncType)
    ) {
        // Normal scales only report the SSID; no version check follows.
        ScaleManager.registerDeviceListener(object : DeviceListener {
            override fun onSsidResult(ssid: String?, state: Int) {
                if (state == 0) {
                    this@fetchDeviceSsid.readDeviceSsidCallBack(ssid)
                }
            }

        })
    }
}

/**
 * Asks the server whether a DFU package exists, keyed by deviceName, firmware revision and MAC.
 * Nothing is sent when the shared record is null or its deviceName is null or empty. The answer
 * sets the new-version marker and fills DeviceUploadActivity's static uiType, zip path, version
 * and device, which startUpgrade later relies on.
 */
fun DeviceSettingActivity.checkDfuUpgrade() {
    val deviceInfo = DeviceSettingActivity.mDeviceInfo
    if (deviceInfo != null) {
        val productVer = deviceInfo.deviceName
        if (productVer.isNullOrEmpty()) return
        // A null firmware revision or MAC is sent as an empty string instead of skipping the
        // request.
        val fwVer = deviceInfo.firmwareRevision ?: ""
        val mac = deviceInfo.deviceMac ?: ""
        val dfuOrOTAVo = DFUOrOTAVo(productVer, fwVer, mac)
        DeviceApiProvider.getDeviceApi().judgeDfu(dfuOrOTAVo)
            .subscribe(object : NetDataObserverImpl<DeviceDFUVo>() {
                override fun onResponse(deviceDFUVo: DeviceDFUVo?, ignore: Int) {
                    // A null response leaves the marker and the upload screen's fields unchanged.
                    if (deviceDFUVo != null) {
                        AppLogger.info("DFUproductType = " + deviceDFUVo.productType + " zipFilePath=" + deviceDFUVo.zipFilePath)
                        if (deviceDFUVo.isUpgrade) {
                            this@checkDfuUpgrade.mHasNewVersionSpv?.setVisibility(View.VISIBLE)
                            DeviceUploadActivity.Companion.uiType =
                                DeviceUploadActivity.Companion.UIType.DeviceVersionHasUpload.uiType
                        } else {
                            DeviceUploadActivity.Companion.uiType =
                                DeviceUploadActivity.Companion.UIType.DeviceVersionNoUpload.uiType
                            this@checkDfuUpgrade.mHasNewVersionSpv?.setVisibility(View.GONE)
                        }
                        DeviceUploadActivity.Companion.zipFilePath = deviceDFUVo.zipFilePath
                        DeviceUploadActivity.Companion.version = deviceDFUVo.version
                        DeviceUploadActivity.mDeviceInfo = DeviceSettingActivity.mDeviceInfo
                    }
                }
            })
    }
}

/**
 * Follows the same request flow as checkDfuUpgrade, but calls judgeVersion and does not assign
 * DeviceUploadActivity.zipFilePath.
 */
fun DeviceSettingActivity.checkOtaVersion() {
    val deviceInfo = DeviceSettingActivity.mDeviceInfo
    if (deviceInfo != null) {
        val productVer = deviceInfo.deviceName
        if (productVer.isNullOrEmpty()) return
        val fwVer = DeviceSettingActivity.mDeviceInfo?.firmwareRevision ?: ""
        val mac = DeviceSettingActivity.mDeviceInfo?.deviceMac ?: ""
        val dfuOrOTAVo = DFUOrOTAVo(productVer, fwVer, mac)
        DeviceApiProvider.getDeviceApi().judgeVersion(dfuOrOTAVo)
            .subscribe(object : NetDataObserverImpl<DeviceOTAVo>() {
                override fun onResponse(deviceDFUVo: DeviceOTAVo?, ignore: Int) {
                    if (deviceDFUVo != null) {
                        AppLogger.info("用户OTA版本检测 isUpgrade = " + deviceDFUVo.isUpgrade)
                        if (deviceDFUVo.isUpgrade) {
                            this@checkOtaVersion.mHasNewVersionSpv?.setVisibility(View.VISIBLE)
                            DeviceUploadActivity.Companion.uiType =
                                DeviceUploadActivity.Companion.UIType.DeviceVersionHasUpload.uiType
                        } else {
                            this@checkOtaVersion.mHasNewVersionSpv?.setVisibility(View.GONE)
                            DeviceUploadActivity.Companion.uiType =
                                DeviceUploadActivity.Companion.UIType.DeviceVersionNoUpload.uiType
                        }
                        DeviceUploadActivity.Companion.version = deviceDFUVo.version
                        DeviceUploadActivity.mDeviceInfo = DeviceSettingActivity.mDeviceInfo
                    }
                }
            })
    }
}

/**
 * Called from the protocol A SSID callback. The version check starts only after the scale reports
 * a mode switch with state 1; other protocols do nothing.
 */
fun DeviceSettingActivity.checkOtaAfterConfig() {
    val deviceProtocolType = DeviceSettingActivity.mDeviceInfo?.deviceProtocolType
    if (DeviceProtocolChecker.isProtocolA(deviceProtocolType)) {
        ScaleDeviceManager2.watchModeChange(object : DeviceListener {
            override fun onModeSwitch(state: Int) {
                if (state == 1) {
                    this@checkOtaAfterConfig.checkOtaVersion()
                }
            }

        })
    }
}

/**
 * Sends the removal to the server and leaves local cleanup to DeleteDeviceObserver; a null device
 * only hides the progress dialog.
 */
fun DeviceSettingActivity.deleteDevice(device: Device?) {
    if (device != null) {
        DeviceApiProvider.getDeviceApi().removeUserDevice(device.deviceMac).subscribe(
            DeleteDeviceObserver(device, this))
    } else {
        hideDialog()
    }
}

/**
 * Factory-reset step used by showResetDialog. Normal scales send a payload and succeed only on
 * PP_SEND_SUCCESS, compared by identity, so a null state counts as failure. Protocol B only
 * registers an acknowledgement listener here. In either case, success disconnects, closes the
 * matching detail screen and then this one. Other protocols do nothing.
 */
private fun DeviceSettingActivity.configureDevice() {
    if (DeviceProtocolChecker.isNormalScale(
            DeviceSettingActivity.mDeviceInfo?.deviceProtocolType,
            DeviceSettingActivity.mDeviceInfo?.deviceFuncType
        )
    ) {
        ScaleManager.sendPayload(object : SendResultCallback {
            override fun onResult(sendState: PPScaleSendState?) {
                if (sendState === PPScaleSendState.PP_SEND_SUCCESS) {
                    ToastUtils.show(AppSettings.translate("CHENG_GONG"))
                    DeviceManager.stopSearch()
                    ScaleManager.disconnect()
                    ActivityStack.getInstance()
                        .finishActivity(DeviceNormalDetailActivity::class.java)
                    this@configureDevice.finish()
                } else {
                    ToastUtils.show(AppSettings.translate("SHI_BAI"))
                }
            }
        })
    } else if (DeviceProtocolChecker.isProtocolB(DeviceSettingActivity.mDeviceInfo?.deviceProtocolType)) {
        ScaleDeviceManager.setDeviceSetInfoListener(object : AckListener {
            override fun onAckSuccess() {
                ToastUtils.show(AppSettings.translate("CHENG_GONG"))
                DeviceManager.stopSearch()
                ScaleDeviceManager.disconnect()
                ActivityStack.getInstance()
                    .finishActivity(DeviceV4DetailActivity::class.java)
                this@configureDevice.finish()
            }

            override fun onAckFailed() {
                ToastUtils.show(AppSettings.translate("SHI_BAI"))
            }
        })
    }
}

/**
 * Picks the displayed name in this order: the user's nickname, then the name from the device
 * config found by deviceSettingId, then the hardware deviceName. For example, an empty nickname
 * and a config name "Scale" show "Scale". mDeviceName gets the same value and later seeds the
 * rename dialog.
 */
fun DeviceSettingActivity.refreshDeviceName() {
    val deviceConfig = DeviceManager.findDeviceConfigById(DeviceSettingActivity.mDeviceInfo?.deviceSettingId)
//        设备绑定昵称
    if (!DeviceSettingActivity.mDeviceInfo?.name.isNullOrEmpty()) {
        mDeviceDetailNameSettingBar?.setRightText(DeviceSettingActivity.mDeviceInfo?.name)
        mDeviceName = DeviceSettingActivity.mDeviceInfo?.name
    }
//        设备连接广播名
    else if (!deviceConfig?.deviceName.isNullOrEmpty()) {
        mDeviceDetailNameSettingBar?.setRightText(deviceConfig?.deviceName)
        mDeviceName = deviceConfig?.deviceName
    }
//        设备硬件名称
    else {
        mDeviceDetailNameSettingBar?.setRightText(DeviceSettingActivity.mDeviceInfo?.deviceName)
        mDeviceName = DeviceSettingActivity.mDeviceInfo?.deviceName
    }
}

/**
 * Registers click handling for every settings bar, including the ones setSettingBarsEnabled
 * disables while offline.
 */
fun DeviceSettingActivity.setClickListeners() {
        setOnClickListener(
            mUnitSettingBar,
            mDeviceDeviceInfoSettingBar,
            mCheckDeviceVersionSettingBar,
            mDeviceTargetWeighRateSettingBar,
            mDeviceIdealWeighSettingBar,
            mDeviceSafeModuleSettingBar,
            mDeviceShortcutsSettingBar,
            mDeviceDeleteSettingBar,
            mDeviceDetailConfigWifiSettingBar,
            mDeviceBrightnessSettingBar,
            mVoiceBroadcastSettingBar,
            mDeviceResetBar,
            mDeviceDetailNameSettingBar
        )
    }

    /**
     * Left-hand labels come from AppSettings.translate, so they follow the app language instead of
     * fixed text.
     */
    fun DeviceSettingActivity.setSettingBarTexts() {
        mUnitSettingBar?.setLeftText(AppSettings.translate("SHE_BEI_DAN_WEI_QIE_HUAN"))
        mDeviceDeviceInfoSettingBar?.setLeftText(AppSettings.translate("SHE_BEI_XIN_XI"))
        mCheckDeviceVersionSettingBar?.setLeftText(AppSettings.translate("JIAN_CHA_SHE_BEI"))
        mDeviceSafeModuleSettingBar?.setLeftText(AppSettings.translate("MO_SHI_QIE_HUAN"))
        mDeviceTargetWeighRateSettingBar?.setLeftText(AppSettings.translate("MU_BIAO_TI_ZHONG"))
        mDeviceIdealWeighSettingBar?.setLeftText(AppSettings.translate("LI_XIANG_TI_ZHONG"))
        mDeviceShortcutsSettingBar?.setLeftText(AppSettings.translate("TIAN_JIA_ZUO_MIAN"))
        mDeviceDeleteSettingBar?.setLeftText(AppSettings.translate("SHAN_CHU_SHE_BEI"))
        mDeviceDetailConfigWifiSettingBar?.setLeftText(AppSettings.translate("PEI_ZHI_WANG_LUO"))
        mDeviceBrightnessSettingBar?.setLeftText(AppSettings.translate("PING_MU_LIANG_DU"))
        mVoiceBroadcastSettingBar?.setLeftText(AppSettings.translate("YU_YIN_BO_BAO"))
        mDeviceResetBar?.setLeftText(AppSettings.translate("HUI_FU_CHU_CHANG"))
        mDeviceDetailNameSettingBar?.setLeftText(AppSettings.translate("SHE_BEI_NI_CHENG"))
    }

    /**
     * An offline protocol A scale gets a dialog with its own confirm label and a network check;
     * the request goes out only with network, after the progress dialog is shown. Every other case
     * confirms and calls deleteDevice with no network check or progress dialog. Both dialogs
     * dismiss themselves after the confirm handling.
     */
    fun DeviceSettingActivity.showDeleteDeviceDialog() {
        if (DeviceProtocolChecker.isProtocolA(DeviceSettingActivity.mDeviceInfo?.deviceProtocolType)
            && DeviceDetailBaseActivity.isCurrentDeviceConnect == false
        ) {
            DialogBuilder.Builder(this)
                .setTitle(AppSettings.translate("XIN_XI_SHE_BEI_ZHONG_SHAN_CHU"))
                .setConfirmText(AppSettings.translate("SHAN_CHU"))
                .setListener(object : DialogBuilder.Listener {
                    override fun onConfirm(baseDialog: BaseDialog?) {
                        if (NetworkChecker.isNetworkAvailable(this@showDeleteDeviceDialog)) {
                            this@showDeleteDeviceDialog.showDialog("")
                            this@showDeleteDeviceDialog.deleteDevice(DeviceSettingActivity.mDeviceInfo)
                        } else {
                            ToastUtils.show(AppSettings.translate("WANG_LUO_YI_CHANG"))
                        }
                        baseDialog?.dismiss()
                    }
                }).show()
        } else {
            DialogBuilder.Builder(this)
                .setTitle(AppSettings.translate("QUE_DING_YAO_SHAN_CHU_SHE_BEI"))
                .setListener(object : DialogBuilder.Listener {
                    override fun onConfirm(baseDialog: BaseDialog?) {
                        this@showDeleteDeviceDialog.deleteDevice(DeviceSettingActivity.mDeviceInfo)
                        baseDialog?.dismiss()
                    }
                }).show()
        }
    }

    /**
     * Sets each bar's visibility from the shared record's function, protocol and calculation
     * types; the Wi-Fi bar follows hasWifiFunc for every type.
     */
    fun DeviceSettingActivity.updateSettingBarVisibility() {
        if (!CalcuteTypeChecker.hasWifiFunc(DeviceSettingActivity.mDeviceInfo?.deviceFuncType)) {
            mDeviceDetailConfigWifiSettingBar?.setVisibility(View.GONE)
        } else {
            mDeviceDetailConfigWifiSettingBar?.setVisibility(View.VISIBLE)
        }
        if (DeviceProtocolChecker.isProtocolA(DeviceSettingActivity.mDeviceInfo?.deviceProtocolType)) {
            // The voice bar is shown only for protocol A scales with the calculation feature when
            // the default language code is "zh", case ignored; otherwise it keeps its earlier
            // visibility and is not hidden.
            if (DeviceProtocolChecker.hasCalcuteFeature(DeviceSettingActivity.mDeviceInfo?.deviceCalcuteType) && AppSettings.defaultLanguageCode
                    .equals("zh", ignoreCase = true)
            ) {
                mVoiceBroadcastSettingBar?.setVisibility(View.VISIBLE)
            }
            mDeviceDeviceInfoSettingBar?.setVisibility(View.VISIBLE)
            mDeviceTargetWeighRateSettingBar?.setVisibility(View.GONE)
            mDeviceIdealWeighSettingBar?.setVisibility(View.GONE)
            mDeviceSafeModuleSettingBar?.setVisibility(View.VISIBLE)
            mDeviceBrightnessSettingBar?.setVisibility(View.VISIBLE)
            mCheckDeviceVersionSettingBar?.setVisibility(View.VISIBLE)
            mDeviceResetBar?.setVisibility(View.GONE)
        } else {
            // Outside protocol A, the info and version bars are visible only for protocol B, and
            // the weight-target and brightness bars are always hidden.
            if (DeviceProtocolChecker.isProtocolB(DeviceSettingActivity.mDeviceInfo?.deviceProtocolType)) {
                mDeviceDeviceInfoSettingBar?.setVisibility(View.VISIBLE)
                mCheckDeviceVersionSettingBar?.setVisibility(View.VISIBLE)
            } else {
                mDeviceDeviceInfoSettingBar?.setVisibility(View.GONE)
                mCheckDeviceVersionSettingBar?.setVisibility(View.GONE)
            }
            mDeviceTargetWeighRateSettingBar?.setVisibility(View.GONE)
            mDeviceIdealWeighSettingBar?.setVisibility(View.GONE)
            mDeviceBrightnessSettingBar?.setVisibility(View.GONE)
            // The normal-scale test runs before the protocol B test, so a type matching both shows
            // the reset bar and hides safe mode.
            if (DeviceProtocolChecker.isNormalScale(
                    DeviceSettingActivity.mDeviceInfo?.deviceProtocolType,
                    DeviceSettingActivity.mDeviceInfo?.deviceFuncType
                )
            ) {
                mDeviceResetBar?.setVisibility(View.VISIBLE)
                mDeviceSafeModuleSettingBar?.setVisibility(View.GONE)
            } else if (DeviceProtocolChecker.isProtocolB(DeviceSettingActivity.mDeviceInfo?.deviceProtocolType)) {
                mDeviceSafeModuleSettingBar?.setVisibility(View.VISIBLE)
                mDeviceResetBar?.setVisibility(View.VISIBLE)
            } else {
                mDeviceSafeModuleSettingBar?.setVisibility(View.GONE)
                mDeviceResetBar?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Rename input is capped at 80 characters and starts from mDeviceName. The dialog closes
     * first. The server update is sent only when the network is available, a shared record exists
     * and its MAC is non-null. The new name is applied locally only after the server succeeds.
     */
    fun DeviceSettingActivity.showRenameDialog() {
        MaterialInputDialog.Builder(this)
            .setTitle(AppSettings.translate("SHE_BEI_NI_CHENG"))
            .setDefaultText(mDeviceName)
            .setMaxLength(80)
            .setInputListener(object : MaterialInputDialog.InputListener {
                override fun onConfirm(baseDialog: BaseDialog?, content: String) {
                    baseDialog?.dismiss()
                    if (NetworkChecker.isNetworkAvailable(this@showRenameDialog)) {
                        val deviceInfo = DeviceSettingActivity.mDeviceInfo
                        if (deviceInfo != null) {
                            val mac = deviceInfo.deviceMac
                            if (mac != null) {
                                DeviceApiProvider.getDeviceApi()
                                    .updateDevice(
                                        DeviceUpdateVo(
                                            AppSettings.accountId,
                                            mac,
                                            content
                                        )
                                    )
                                    .subscribe(object : NetDataObserverImpl<Any>() {
                                        override fun onResponse(t: Any?, ignore: Int) {
                                            DeviceSettingActivity.mDeviceInfo?.name = content
                                            this@showRenameDialog.mDeviceName = content
                                            this@showRenameDialog.mDeviceDetailNameSettingBar?.setRightText(content)
                                            // The whole shared record, now carrying the new name,
                                            // is saved so the local copy matches the server.
                                            val deviceNew = DeviceSettingActivity.mDeviceInfo
                                            if (deviceNew != null) {
                                                DeviceRepository.instance.saveDevice(deviceNew)
                                            }
                                        }
                                    })
                            }
                        }
                    } else {
                        ToastUtils.show(AppSettings.translate("WANG_LUO_YI_CHANG"))
                    }
                }
            }).show()
    }

/**
 * Enables the bars that need a live scale only while connected; the shortcut, delete, voice
 * broadcast and name bars are not changed here.
 */
fun DeviceSettingActivity.setSettingBarsEnabled() {
        val connected = DeviceDetailBaseActivity.isCurrentDeviceConnect
        mDeviceDetailConfigWifiSettingBar?.setEnabled(connected)
        mDeviceBrightnessSettingBar?.setEnabled(connected)
        mUnitSettingBar?.setEnabled(connected)
        mDeviceDeviceInfoSettingBar?.setEnabled(connected)
        mCheckDeviceVersionSettingBar?.setEnabled(connected)
        mDeviceSafeModuleSettingBar?.setEnabled(connected)
        mDeviceTargetWeighRateSettingBar?.setEnabled(connected)
        mDeviceIdealWeighSettingBar?.setEnabled(connected)
        mDeviceResetBar?.setEnabled(connected)
    }

    fun DeviceSettingActivity.showResetDialog() {
        // Connection is checked before the dialog opens and again on confirm, because the scale
        // may disconnect while the dialog is open.
        if (DeviceDetailBaseActivity.isCurrentDeviceConnect == false) {
            ToastUtils.show(AppSettings.translate("SHE_BEI_WEI_LIAN"))
            return
        }
        DialogBuilder.Builder(this)
            .setTitle(AppSettings.translate("QUE_DING_HUI_FU_CHU_CHANG"))
            .setListener(object : DialogBuilder.Listener {
                override fun onConfirm(baseDialog: BaseDialog?) {
                    if (DeviceDetailBaseActivity.isCurrentDeviceConnect == false) {
                        ToastUtils.show(AppSettings.translate("SHE_BEI_WEI_LIAN"))
                        return
                    }
                    this@showResetDialog.configureDevice()
                }

            }).show()
    }

    /**
     * The listener handles only confirm, which opens ShortcutHelper's guide.
     */
    fun DeviceSettingActivity.showQuickAccessDialog() {
        DialogBuilder.Builder(this)
            .setTitle(AppSettings.translate("KUAI_JIE_QUAN_XIAN"))
            .setConfirmText(AppSettings.translate("QIAN_WANG_SHE_ZHI"))
            .setListener(object : DialogBuilder.Listener {
                override fun onConfirm(baseDialog: BaseDialog?) {
                    ShortcutHelper.openGuide(this@showQuickAccessDialog.context)
                }

            }).show()
    }

    /**
     * Adds a message and a separate cancel label to the same guide action; only confirm has a
     * handler.
     */
    fun DeviceSettingActivity.showCreateShortcutDialog() {
        DialogBuilder.Builder(this)
            .setTitle(AppSettings.translate("CHANG_SHI_CHUANG_JIAN"))
            .setMessage(AppSettings.translate("CHUANG_JIAN_SHUO_MING"))
            .setConfirmText(AppSettings.translate("QIAN_WANG_SHE_ZHI"))
            .setCancelText(AppSettings.translate("YI_CHENG_GONG"))
            .setListener(object : DialogBuilder.Listener {
                override fun onConfirm(baseDialog: BaseDialog?) {
                    ShortcutHelper.openGuide(this@showCreateShortcutDialog.context)
                }
            }).show()
    }

@Deprecated("设备内部不再支持切换单位功能")
fun DeviceSettingActivity.showUnitMenuDialog() {
    if (DeviceDetailBaseActivity.isCurrentDeviceConnect) {
        // Offers kg, lb and st, and preselects the entry that matches the bar's current text.
        MenuDialog.Builder(this)
            .setTitle(AppSettings.translate("DAN_WEI"))
            .setList("kg", "lb", "st")
            .setSelect(mUnitSettingBar?.rightText.toString())
            .setCancel(AppSettings.translate("QU_XIAO"))
            .setListener(object : MenuDialog.OnListener<String> {
                override fun onSelected(baseDialog: BaseDialog?, position: Int, data: String) {
                    // Only the third entry is remapped: positions 0 and 1 reach toUnitType
                    // unchanged, and position 2 becomes 11. The label and the command use the same
                    // converted unit. The setUnitType callback is empty, so its result is ignored.
                    var pos = position
                    if (pos == 2) {
                        pos = 11
                    }
                    this@showUnitMenuDialog.mUnitSettingBar?.setRightText(DeviceProtocolChecker.unitLabel(DeviceProtocolChecker.toUnitType(pos)))
                    DeviceManager.setUnitType(DeviceProtocolChecker.toUnitType(pos)) { }
                }
            }).show()
    } else {
        ToastUtils.show(AppSettings.translate("SHE_BEI_WEI_LIAN"))
    }
}

/**
 * Edits either the target or the ideal weight, chosen by isTargetWeight, starting from
 * targetWeight as formatted by WeightFormatter.
 */
fun DeviceSettingActivity.showWeightDialog(
    targetWeight: Double,
    isTargetWeight: Boolean
) {
    WeightMoreDialog.Builder(this)
        .setConfirmText(AppSettings.translate("QUE_DING"))
        .setCancelText(AppSettings.translate("QU_XIAO"))
        .setWeight(WeightFormatter.format(targetWeight))
        .setListener(object : WeightMoreDialog.OnWeightSelectListener {
            override fun onConfirm(
                baseDialog: BaseDialog?,
                oneUnit: String,
                twoUnit: String,
                threeUnit: String
            ) {
                // The user is looked up by AppSettings.uid before the branch. The three dialog
                // parts are joined in order both for the label, which gets the unit label
                // appended, and for parseWeightToKg, so the stored value is in kilograms.
                val userInfoRepository = UserInfoRepository.getInstance()
                val user: UserInfo? = userInfoRepository.getUserByUid(AppSettings.uid)
                if (isTargetWeight) {
                    this@showWeightDialog.mDeviceTargetWeighRateSettingBar?.setRightText(
                        oneUnit + twoUnit + threeUnit + AppSettings.getWeightUnitLabel()
                    )
                    this@showWeightDialog.inputWeight =
                        UnitConverter.parseWeightToKg(oneUnit + twoUnit + threeUnit)
                    user?.targetWeight = this@showWeightDialog.inputWeight
                } else {
                    this@showWeightDialog.mDeviceIdealWeighSettingBar?.setRightText(
                        oneUnit + twoUnit + threeUnit + AppSettings.getWeightUnitLabel()
                    )
                    this@showWeightDialog.idealWeight =
                        UnitConverter.parseWeightToKg(oneUnit + twoUnit + threeUnit)
                    user?.idealWeight = this@showWeightDialog.idealWeight
                }
                // flag is reset to 0 before saving; saveUserInfo sets it to 1 only after a
                // successful upload.
                user?.flag = 0
                this@showWeightDialog.saveUserInfo(user!!)
            }
        }).show()
}

/**
 * Without an account id, the user is saved only locally, with isDelete 0 and flag as given. With
 * an account id, the record is uploaded first. Only on success is it stored with isDelete 0 and
 * flag 1, login marked true, and the user synced through ScaleDeviceManager2. A failed upload
 * saves nothing locally.
 */
fun DeviceSettingActivity.saveUserInfo(userInfo : UserInfo){
    if (AppSettings.isAccountIdEmpty) {
        userInfo.isDelete = 0
        UserInfoRepository.getInstance().saveUser(userInfo)
    } else {
        ApiProvider.getUserApi().uploadUserInfo(userInfo)
            .subscribe(object : NetDataObserverImpl<Any>() {
                override fun onResponse(v: Any?, ignore: Int) {
                    userInfo.isDelete = 0
                    userInfo.flag = 1
                    UserInfoRepository.getInstance().saveUser(userInfo)
                    AppSettings.isLogin = true
                    ScaleDeviceManager2.syncUserInfo(userInfo, object : SyncProgressListener {})
                }
            })
    }
}
