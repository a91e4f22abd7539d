/*
 * Shows the settings screen for one device, whose record sits in the shared companion field
 * mDeviceInfo and must be set before this screen opens. initData fills the target and ideal weight
 * rows from the current user and the Wi-Fi row from the stored SSID. initView sets texts,
 * visibility, click handling and enabled states, mostly through imported helpers called on this
 * activity. onClick routes taps by view id, either to other screens, which get the same Device
 * through their own static setters, or to dialogs. Device replies come back through
 * readDeviceSsidCallBack and readDeviceUnitCallBack, and a RefreshListener re-runs
 * setSettingBarsEnabled until the screen is left or destroyed.
 */
package com.dornenex.device.ui.manager

import android.content.Intent
import android.view.View
import com.dornenex.device.ui.common.DeviceBrightnessActivity
import com.dornenex.device.ui.deviceinfo.AboutDeviceActivity
import com.dornenex.device.ui.ota.DeviceUploadActivity
import com.dornenex.layout.widget.shape.view.ShapeView
import com.dornenex.layout.widget.view.SettingBar
import com.dornenex.mvpbase.config.BodyFatIndexConfig
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.device.R
import com.norveto.ppscale.business.device.PPUnitType
import unnamed.AppSettings
import unnamed.CalcuteTypeChecker
import unnamed.DeviceActionCallback
import unnamed.DeviceImageHelper
import unnamed.EventBusManager
import unnamed.DeviceProtocolChecker
import unnamed.RefreshListener
import unnamed.ToastUtils
import unnamed.UserInfoRepository
import unnamed.WeightFormatter
import unnamed.fetchDeviceSsid
import unnamed.refreshDeviceName
import unnamed.setClickListeners
import unnamed.setSettingBarTexts
import unnamed.setSettingBarsEnabled
import unnamed.showDeleteDeviceDialog
import unnamed.showResetDialog
import unnamed.showWeightDialog
import unnamed.startUpgrade
import unnamed.startWifiConfig
import unnamed.updateSettingBarVisibility

class DeviceSettingActivity : AppActivity() {
    /**
     * Every view field resolves lazily on first access and is nullable, so the layout must already
     * be inflated before any of them is touched.
     */
    val mUnitSettingBar: SettingBar? by lazy { findViewById<SettingBar>(R.id.mUnitSettingBar) }

    override fun getLayoutId(): Int = R.layout.activity_device_setting_layout

    override fun initData() {
        // A missing user leaves both weights at 0.0, so the rows then show the formatted zero
        // followed by the unit label.
        val user = UserInfoRepository.getInstance().getUserByUid(AppSettings.uid)
        inputWeight = user?.targetWeight ?: 0.0
        idealWeight = user?.idealWeight ?: 0.0

        // The row text is the formatted number with the current unit label appended, so a target
        // of 65.0 shows as WeightFormatter's text for 65.0 followed by that label.
        mDeviceTargetWeighRateSettingBar?.setRightText(
            WeightFormatter.format(inputWeight) +
            AppSettings.getWeightUnitLabel()
        )

        mDeviceIdealWeighSettingBar?.setRightText(
            WeightFormatter.format(idealWeight) +
            AppSettings.getWeightUnitLabel()
        )

        // The Wi-Fi row is touched here only for devices with a Wi-Fi function and a non-empty
        // stored SSID; otherwise it keeps whatever text it already had.
        if (CalcuteTypeChecker.hasWifiFunc(mDeviceInfo?.deviceFuncType)){
            if (!mDeviceInfo?.ssid.isNullOrEmpty()){
                // The stored Wi-Fi name is only shown while the device is connected
                if(!DeviceDetailBaseActivity.isCurrentDeviceConnect){
                    mDeviceDetailConfigWifiSettingBar?.setRightText("");
                }else{
                    mDeviceDetailConfigWifiSettingBar?.setRightText(mDeviceInfo?.ssid)
                }
            }
        }

        // Runs after the weight and Wi-Fi rows are filled, so a later SSID or name result
        // overwrites these values and not the other way round.
        fetchDeviceSsid()
        refreshDeviceName()
    }

    override fun initView() {
        setBigTitle(AppSettings.getString("SHE_BEI_SHE_ZHI"))
        setSettingBarTexts()

        mDeviceShortcutsSettingBar?.visibility =
            if (BodyFatIndexConfig.AppConfigInfo().deviceSettingHasShortcuts) View.VISIBLE else View.GONE

        // The shared uiType of DeviceUploadActivity is set before any click listener exists, so
        // every upgrade screen started from here sees this mode.
        DeviceUploadActivity.uiType = DeviceUploadActivity.Companion.UIType.DeviceVersionNoUpload.uiType
        setClickListeners()
        updateSettingBarVisibility()
        setSettingBarsEnabled()

        // The listener object captures this activity; it is removed again in onDestroy and
        // onBackPressed.
        EventBusManager.setRefreshListener(object : RefreshListener {
            override fun onRefresh() {
                setSettingBarsEnabled()
            }
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.mUnitSettingBar -> {

            }
            R.id.mDeviceDeviceInfoSettingBar -> {
                // The about screen gets the device through its static setter and opens only while
                // the device is connected; otherwise only a toast appears.
                if (DeviceDetailBaseActivity.isCurrentDeviceConnect) {
                    AboutDeviceActivity.setDeviceInfo(mDeviceInfo)
                    startActivity(AboutDeviceActivity::class.java)
                } else {
                    ToastUtils.show(AppSettings.getString("SHE_BEI_WEI_LIAN"))
                }
            }
            R.id.mCheckDeviceVersionSettingBar -> {
                startUpgrade()
            }
            R.id.mDeviceSafeModuleSettingBar -> {
                if (!DeviceDetailBaseActivity.isCurrentDeviceConnect) {
                    ToastUtils.show(AppSettings.getString("SHE_BEI_WEI_LIAN"))
                    return
                }
                // The mode switching screen reads the device from its own static field, so that
                // field must be set before the screen starts.
                com.dornenex.device.ui.manager.MeasurementModeSwitchingActivity.mDeviceInfo = mDeviceInfo
                startActivity(com.dornenex.device.ui.manager.MeasurementModeSwitchingActivity::class.java)
            }
            R.id.mDeviceShortcutsSettingBar -> {
                mDeviceInfo?.apply {
                    // The shortcut label falls back to deviceName when name is null or empty, so
                    // name "" with deviceName "Scale" gives "Scale".
                    val deviceNameStr = if (this.name.isNullOrEmpty()) this.deviceName else this.name
                    DeviceImageHelper.downloadDeviceImage(
                        deviceNameStr,
                        this.deviceMac,
                        this.deviceLogo,
                        this@DeviceSettingActivity,
                        action
                    )
                }
            }
            R.id.mDeviceTargetWeighRateSettingBar -> {
                // The boolean tells the shared dialog helper which of the two weights is being
                // edited: true for target, false for ideal.
                showWeightDialog(inputWeight, true)
            }
            R.id.mDeviceIdealWeighSettingBar -> {
                showWeightDialog(idealWeight, false)
            }
            R.id.mDeviceDeleteSettingBar -> {
                showDeleteDeviceDialog()
            }
            R.id.mDeviceDetailConfigWifiSettingBar -> {
                startWifiConfig()
            }
            R.id.mDeviceBrightnessSettingBar -> {
                startActivity(com.dornenex.device.ui.common.DeviceBrightnessActivity::class.java)
            }
            R.id.mVoiceBroadcastSettingBar -> {
                startActivity(com.dornenex.device.ui.manager.VoiceBroadcastSetActivity::class.java)
            }
            R.id.mDeviceResetBar -> {
                showResetDialog()
            }
            R.id.mDeviceDetailNameSettingBar -> {
                com.dornenex.device.ui.manager.DeviceChangeNickNameActivity.setDeviceInfo(mDeviceInfo)
                val intent = Intent(this, com.dornenex.device.ui.manager.DeviceChangeNickNameActivity::class.java)
                intent.putExtra("jumType", BaseActivity.Companion.JumType.DeviceChangeNickNameFromDeviceDetails.value)
                // Only the DEVICE_NICKNAME_UPDATE result code reloads the name; any other code,
                // such as a cancelled edit, leaves the row as it was.
                startActivityForResult(intent, object : BaseActivity.ActivityResultCallback {
                    override fun onActivityResult(resultCode: Int, data: Intent?) {
                        if (resultCode == BaseActivity.Companion.ResultCode.DEVICE_NICKNAME_UPDATE.code){
                            refreshDeviceName()
                        }
                    }
                })
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listener stops EventBusManager from calling into a destroyed activity.
        EventBusManager.setRefreshListener(null)
    }
    override fun onBackPressed() {
        super.onBackPressed()
        // Leaving with back also clears the shared device, so the next screen that opens must set
        // mDeviceInfo again.
        mDeviceInfo = null
        EventBusManager.setRefreshListener(null)
    }

    /**
     * An empty or null SSID shows the WEI_SHE_ZHI text; a real one is shown and also copied into
     * the device held by AboutDeviceActivity, if it holds one.
     */
    fun readDeviceSsidCallBack(ssid: String?) {
        if (ssid.isNullOrEmpty()) {
            mDeviceDetailConfigWifiSettingBar?.setRightText(AppSettings.getString("WEI_SHE_ZHI"))
        } else {
            mDeviceDetailConfigWifiSettingBar?.setRightText(ssid)
            val info = AboutDeviceActivity.deviceInfo
            info?.ssid = ssid
        }
    }

    fun readDeviceUnitCallBack(
        type: Int,
        state: Int,
        unitType: PPUnitType?
    ) {
        // Type 2 carries the unit read from the device, which is shown and followed by an SSID
        // read; every other type is a write result, where state 0 shows the CHENG_GONG text and
        // any other state the SHI_BAI text.
        if (type == 2) {
            mUnitSettingBar?.setRightText(DeviceProtocolChecker.unitLabel(unitType))
            fetchDeviceSsid()
        } else {
            if (state == 0) {
                ToastUtils.show(AppSettings.getString("CHENG_GONG"))
            } else {
                ToastUtils.show(AppSettings.getString("SHI_BAI"))
            }
        }
    }

    /**
     * Created on first use, so the callback is only built when a shortcut is requested.
     */
    private val action: DeviceActionCallback by lazy { ShortcutCallback(this) }
    /**
     * Hold the weights last shown in the rows, so the dialogs open with those values.
     */
    var inputWeight = 0.0
    var idealWeight = 0.0

    val mDeviceSafeModuleSettingBar: SettingBar? by lazy { findViewById<SettingBar>(R.id.mDeviceSafeModuleSettingBar) }
    val mDeviceDeleteSettingBar: SettingBar? by lazy { findViewById<SettingBar>(R.id.mDeviceDeleteSettingBar) }
    val mCheckDeviceVersionSettingBar: SettingBar? by lazy { findViewById<SettingBar>(R.id.mCheckDeviceVersionSettingBar) }
    val mDeviceDetailNameSettingBar: SettingBar? by lazy { findViewById<SettingBar>(R.id.mDeviceDetailNameSettingBar) }
    val mDeviceBrightnessSettingBar: SettingBar? by lazy { findViewById<SettingBar>(R.id.mDeviceBrightnessSettingBar) }
    val mVoiceBroadcastSettingBar: SettingBar? by lazy { findViewById<SettingBar>(R.id.mVoiceBroadcastSettingBar) }
    val mDeviceDetailConfigWifiSettingBar: SettingBar? by lazy { findViewById<SettingBar>(R.id.mDeviceDetailConfigWifiSettingBar) }
    val mDeviceDeviceInfoSettingBar: SettingBar? by lazy { findViewById<SettingBar>(R.id.mDeviceDeviceInfoSettingBar) }
    val mDeviceTargetWeighRateSettingBar: SettingBar? by lazy { findViewById<SettingBar>(R.id.mDeviceTargetWeighRateSettingBar) }
    val mDeviceIdealWeighSettingBar: SettingBar? by lazy { findViewById<SettingBar>(R.id.mDeviceIdealWeighSettingBar) }
    val mHasNewVersionSpv: ShapeView? by lazy { findViewById<ShapeView>(R.id.mHasNewVersionSpv) }
    val mDeviceResetBar: SettingBar? by lazy { findViewById<SettingBar>(R.id.mDeviceResetBar) }
    val mDeviceShortcutsSettingBar: SettingBar? by lazy { findViewById<SettingBar>(R.id.mDeviceShortcutsSettingBar) }
    var isDeleteSuccess = false
    var mDeviceName: String? = null
    var bodyFatSwitchStatus = 0
    var heartRateSate = 0

    companion object {
        /**
         * Lives on the class rather than the instance, so it outlives this screen until
         * onBackPressed clears it or another screen replaces it.
         */
        var mDeviceInfo: Device? = null
    }
}
