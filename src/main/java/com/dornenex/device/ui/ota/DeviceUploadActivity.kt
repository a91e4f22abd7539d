/*
 * Shows a device firmware upgrade screen and drives the upgrade from one confirm button. The
 * screen state is the companion's uiType, an Int holding a UIType value; it sits with version,
 * firmwareRevision, mDeviceInfo and zipFilePath as companion fields shared by every instance, and
 * the upgrade flow here and in onEvent writes uiType. showDiffUIForUiType turns uiType and
 * failState into layout visibility, button text and colours, and whether the title bar's left view
 * shows. On confirm in the DeviceVersionHasUpload state, the battery level is checked through the
 * manager for the device's protocol. If the level is at least 20, the update is started either
 * directly or after a firmware download.
 */
package com.dornenex.device.ui.ota

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dornenex.device.ui.deviceinfo.AboutDeviceActivity
import com.dornenex.device.ui.manager.DeviceDetailBaseActivity
import com.dornenex.device.ui.manager.DeviceSettingActivity
import com.dornenex.device.ui.manager.detail.DeviceTorreDetailActivity
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.layout.widget.view.CircularProgressAnimationBar
import com.dornenex.layout.widget.view.CountdownView
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.vo.CommonMessageEvent
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.device.R
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityStack
import unnamed.AppLogger
import unnamed.CalcuteTypeChecker
import unnamed.ClickGuard
import unnamed.DeviceInfoListener
import unnamed.DeviceManager
import unnamed.DeviceProtocolChecker
import unnamed.DeviceUploadPresenter
import unnamed.BodyFatCallbacks
import unnamed.FirmwareUpdateHelper
import unnamed.ScaleDeviceManager
import unnamed.ScaleDeviceManager2
import unnamed.StringResources
import unnamed.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 设备升级
 */
class DeviceUploadActivity :
    BaseActivityWithPresenter<DeviceUploadPresenter, BodyFatCallbacks>(),
    BodyFatCallbacks {
    /**
     * Each view is looked up on first access and then cached by the lazy delegate. The types are
     * nullable and every use goes through ?., so a view absent from the layout makes that update
     * do nothing instead of throwing.
     */
    private val mDeviceUploadingLL: LinearLayout? by lazy { findViewById(R.id.mDeviceUploadingLL) }
    private val mDeviceInfoShowLL: LinearLayout? by lazy { findViewById(R.id.mDeviceInfoShowLL) }
    private val mDeviceUploadStatusLL: LinearLayout? by lazy { findViewById(R.id.mDeviceUploadStatusLL) }
    private val mConfirmEventSB: ShapeButton? by lazy { findViewById(R.id.mConfirmEventSB) }
    val mCountDownTimeCV: CountdownView? by lazy { findViewById(R.id.mCountDownTimeCV) }
    private val mDeviceUploadingTV: TextView? by lazy { findViewById(R.id.mDeviceUploadingTV) }
    private val mDeviceUploadTipsTwoTV: TextView? by lazy { findViewById(R.id.mDeviceUploadTipsTwoTV) }
    private val mDeviceVersionNameTV: TextView? by lazy { findViewById(R.id.mDeviceVersionNameTV) }
    private val mDeviceNowVersionNameTV: TextView? by lazy { findViewById(R.id.mDeviceNowVersionNameTV) }
    private val mDeviceUploadStatusTipsTV: TextView? by lazy { findViewById(R.id.mDeviceUploadStatusTipsTV) }
    private val mDeviceUploadStatusIV: ImageView? by lazy { findViewById(R.id.mDeviceUploadStatusIV) }
    private val mDeviceUploadIV: ImageView? by lazy { findViewById(R.id.mDeviceUploadIV) }
    val mCircularProgressAnimationBar: CircularProgressAnimationBar? by lazy { findViewById(R.id.mCircularProgressAnimationBar) }

    /**
     * Picks the message shown in the DeviceUploadFail branch of showDiffUIForUiType: 1 and 2 have
     * their own strings, and any other value gets the generic failure text. Within this class it
     * is only ever set to 0, in initView.
     */
    var failState: Int = 0

    companion object {
        /**
         * The state is stored as the Int from uiType, not as the enum, so every comparison goes
         * through .uiType. showDiffUIForUiType has one branch for each of the five values. An Int
         * outside 0 to 4 matches no branch and leaves the views as they were.
         */
        enum class UIType(val uiType: Int) {
            DeviceVersionNoUpload(0),
            DeviceUploading(1),
            DeviceVersionHasUpload(2),
            DeviceUploadSuccess(3),
            DeviceUploadFail(4)
        }

        // 固件版本
        var version: String? = ""

        // 固件版本名称
        var firmwareRevision: String? = ""

        // 是否有新版本固件，是否进入固件升级流程
        var uiType: Int = UIType.DeviceVersionNoUpload.uiType

        // 设备详细信息
        var mDeviceInfo: Device? = null

        // 固件包路径
        var zipFilePath: String? = ""
    }

    /**
     * Returns a factory lambda instead of an instance. The presenter is only built when the lambda
     * is invoked, and it receives this activity, which also implements BodyFatCallbacks.
     */
    override fun getCreatePresenter(): (() -> DeviceUploadPresenter) {
        return {
            DeviceUploadPresenter(this@DeviceUploadActivity)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_upload_layout
    }

    /**
     * Sends taps on the confirm button to onClick. No other view is registered, so the else branch
     * there does nothing.
     */
    override fun initData() {
        setOnClickListener(mConfirmEventSB)
    }

    /**
     * failState is reset so a fail reason from an earlier screen is not shown again. The UI is
     * then drawn from whatever uiType the companion currently holds, because initView never resets
     * uiType.
     */
    override fun initView() {
        // This call is paired with EventBus.getDefault().unregister(this) in onDestroy. Remove both or neither.
        EventBus.getDefault().register(this)
        setBigTitle(StringResources.getString("BAN_BEN_SHENG_JI"))
        failState = 0
        showDiffUIForUiType()
    }

    /**
     * While uiType is DeviceUploading, back presses are swallowed, matching the hidden title-bar
     * left view in that state. Otherwise the activity finishes directly without calling
     * super.onBackPressed.
     */
    override fun onBackPressed() {
        if (uiType == UIType.DeviceUploading.uiType) {
            return
        } else {
            finish()
        }
    }

    override fun onClick(view: View) {
        // Taps that ClickGuard reports as rapid are dropped before any state is read.
        if (ClickGuard.isRapidClick()) return
        when (view) {
            mConfirmEventSB -> {

                // Only DeviceVersionHasUpload starts an upgrade. The connection is checked first,
                // so a disconnected device gets a toast and no battery query is made.
                if (uiType == UIType.DeviceVersionHasUpload.uiType) {

                    if (!DeviceDetailBaseActivity.isCurrentDeviceConnect) {
                        ToastUtils.show(StringResources.getString("DEVICE_NO_CONNECT"))
                        return
                    }
                    // New-protocol devices actively request the battery level. If mDeviceInfo is
                    // null, or its protocol is neither new nor legacy, the tap does nothing.
                    if (DeviceProtocolChecker.isNewProtocol(mDeviceInfo?.deviceProtocolType)) {
                        ScaleDeviceManager2.requestDeviceBattery(object : DeviceInfoListener {
                            override fun onBatteryLevel(power: Int) {
                                AppLogger.info("设备电量检测结果打印，如果低于20%拦截并提示用户充电, 电量：${mDeviceInfo?.devicePower} deviceName: ${mDeviceInfo?.deviceName} power：${power}")
                                // A power reading below 20 stops the flow with a toast and leaves
                                // the button clickable. For example, 19 is rejected and 20
                                // proceeds.
                                if (power < 20) {
                                    ToastUtils.show(StringResources.getString("QING_CHONG_DIAN"))
                                } else {
                                    // The button is made unclickable so a second tap cannot start
                                    // a parallel update. It becomes clickable again in the
                                    // disconnected branch below, or when showDiffUIForUiType draws
                                    // HasUpload, Success or Fail.
                                    mConfirmEventSB?.isClickable = false
                                    // Devices with the wifi function update without a download.
                                    // The connection is checked again because the device can drop
                                    // while the battery reply is pending.
                                    if (CalcuteTypeChecker.hasWifiFunc(mDeviceInfo?.deviceFuncType)) {
                                        if (DeviceDetailBaseActivity.isCurrentDeviceConnect) {
                                            FirmwareUpdateHelper.startDeviceUpdate(this@DeviceUploadActivity)
                                        } else {
                                            mConfirmEventSB?.isClickable = true
                                            ToastUtils.show(StringResources.getString("DEVICE_NO_CONNECT"))
                                        }
                                    } else {
                                        // Other devices first download the package from the
                                        // companion zipFilePath. If that path is null the let
                                        // block is skipped.
                                        AppLogger.info("开始准备下载 zipFilePath:${zipFilePath}")
                                        zipFilePath?.let {
                                            // The callback's zipFilePath shadows the companion
                                            // field. A null or empty value marks a failed download
                                            // and switches the screen to DeviceUploadFail with the
                                            // current failState. A non-empty value hands the path
                                            // and progress to onFirmwareDownloaded.
                                            FirmwareUpdateHelper.downloadFirmware(this@DeviceUploadActivity, it) { zipFilePath, progress ->
                                                if (zipFilePath == null || zipFilePath.isEmpty()) {
                                                    // 下载失败
                                                    uiType = UIType.DeviceUploadFail.uiType
                                                    showDiffUIForUiType()
                                                } else {
                                                    // 下载成功
                                                    FirmwareUpdateHelper.onFirmwareDownloaded(this@DeviceUploadActivity, zipFilePath, progress)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        })
                    } else if (DeviceProtocolChecker.isLegacyProtocol(mDeviceInfo?.deviceProtocolType)) {
                        // Legacy-protocol devices register a battery callback instead of making a
                        // request. The threshold, button locking and download handling match the
                        // new-protocol branch, except that wifi devices start through
                        // startScaleUpdate.
                        ScaleDeviceManager.addDeviceInfoCallback(object : DeviceInfoListener {
                            override fun onBatteryLevel(power: Int) {
                                AppLogger.info("设备电量检测结果打印，如果低于20%拦截并提示用户充电, 电量：${mDeviceInfo?.devicePower} deviceName: ${mDeviceInfo?.deviceName} power：${power}")
                                if (power < 20) {
                                    ToastUtils.show(StringResources.getString("QING_CHONG_DIAN"))
                                } else {
                                    mConfirmEventSB?.isClickable = false
                                    if (CalcuteTypeChecker.hasWifiFunc(mDeviceInfo?.deviceFuncType)) {
                                        if (DeviceDetailBaseActivity.isCurrentDeviceConnect) {
                                            FirmwareUpdateHelper.startScaleUpdate(this@DeviceUploadActivity)
                                        } else {
                                            mConfirmEventSB?.isClickable = true
                                            ToastUtils.show(StringResources.getString("DEVICE_NO_CONNECT"))
                                        }
                                    } else {
                                        AppLogger.info("开始准备下载 zipFilePath:${zipFilePath}")
                                        zipFilePath?.let {
                                            FirmwareUpdateHelper.downloadFirmware(this@DeviceUploadActivity, it) { zipFilePath, progress ->
                                                if (zipFilePath == null || zipFilePath.isEmpty()) {
                                                    // 下载失败
                                                    uiType = UIType.DeviceUploadFail.uiType
                                                    showDiffUIForUiType()
                                                } else {
                                                    // 下载成功
                                                    FirmwareUpdateHelper.onFirmwareDownloaded(this@DeviceUploadActivity, zipFilePath, progress)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        })
                    }
                } else if (uiType == UIType.DeviceUploadSuccess.uiType) {
                    // The Success and Fail taps run the same teardown: this screen closes, the
                    // device is reset, searching stops, and the about, detail and setting screens
                    // are finished through ActivityStack so the user returns to an earlier screen.
                    finish()
                    DeviceManager.resetDevice()
                    DeviceManager.stopSearch()
                    ActivityStack.getInstance().finishActivity(AboutDeviceActivity::class.java)
                    ActivityStack.getInstance().finishActivity(DeviceTorreDetailActivity::class.java)
                    ActivityStack.getInstance().finishActivity(DeviceSettingActivity::class.java)
                } else if (uiType == UIType.DeviceUploadFail.uiType) {
                    finish()
                    DeviceManager.resetDevice()
                    DeviceManager.stopSearch()
                    ActivityStack.getInstance().finishActivity(AboutDeviceActivity::class.java)
                    ActivityStack.getInstance().finishActivity(DeviceTorreDetailActivity::class.java)
                    ActivityStack.getInstance().finishActivity(DeviceSettingActivity::class.java)
                }
            }
            else -> {}
        }
    }


    /**
     * The unregister call pairs with the register in initView. mDeviceInfo is a shared companion
     * field, so it is cleared here; uiType is not cleared. If the screen is destroyed while still
     * in DeviceUploading, measuring is restarted on the new-protocol manager.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mDeviceInfo = null
        if (uiType == UIType.DeviceUploading.uiType) {
            ScaleDeviceManager2.startMeasure()
        }
    }

    /**
     * Runs on the main thread, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(commonMessageEvent: CommonMessageEvent) {
        // A failure event is acted on only when the device is also reported as disconnected. The
        // same event while connected changes nothing.
        if (commonMessageEvent.action == "action_device_upload_fail" && !DeviceDetailBaseActivity.isCurrentDeviceConnect) {
            ScaleDeviceManager2.startMeasure()
            uiType = UIType.DeviceUploadFail.uiType
            showDiffUIForUiType()
        }
    }

    /**
     * Each branch sets all three layouts and the button visibility together, so a state change
     * never leaves two panels showing. Branches that show the button also make it clickable again.
     */
    fun showDiffUIForUiType() {
        when (uiType) {
            UIType.DeviceVersionNoUpload.uiType -> {
                mDeviceInfoShowLL?.visibility = View.VISIBLE
                mDeviceUploadingLL?.visibility = View.GONE
                mDeviceUploadStatusLL?.visibility = View.GONE
                mConfirmEventSB?.visibility = View.GONE
                mDeviceVersionNameTV?.text = StringResources.getString("YI_SHI_ZUI_XIN")
                mDeviceNowVersionNameTV?.visibility = View.GONE
                titleBar?.leftView?.visibility = View.VISIBLE
            }
            UIType.DeviceUploading.uiType -> {
                mDeviceInfoShowLL?.visibility = View.GONE
                mDeviceUploadingLL?.visibility = View.VISIBLE
                mDeviceUploadStatusLL?.visibility = View.GONE
                mConfirmEventSB?.visibility = View.GONE
                mDeviceUploadingTV?.text = StringResources.getString("BAN_BEN_SHENG_JI")
                mDeviceUploadTipsTwoTV?.text = StringResources.getString("JIN_LIANG_SHI_NIN")
                // Hiding the title bar's left view goes together with onBackPressed ignoring back
                // in this state.
                titleBar?.leftView?.visibility = View.GONE
            }
            UIType.DeviceVersionHasUpload.uiType -> {
                mConfirmEventSB?.isClickable = true
                titleBar?.leftView?.visibility = View.VISIBLE

                mDeviceInfoShowLL?.visibility = View.VISIBLE
                mDeviceUploadingLL?.visibility = View.GONE
                mDeviceUploadStatusLL?.visibility = View.GONE
                mConfirmEventSB?.visibility = View.VISIBLE
                mConfirmEventSB?.text = StringResources.getString("LI_JI_SHENG_JI")
                // version.orEmpty() means a null version adds nothing after the label.
                mDeviceVersionNameTV?.text = "${StringResources.getString("FA_XIAN_SHE_BEI_BAN_BEN")}" + " ${version.orEmpty()}"
                mDeviceNowVersionNameTV?.visibility = View.VISIBLE
                mDeviceNowVersionNameTV?.text = "${StringResources.getString("DANG_QIAN_BAN_BEN")}" + " $firmwareRevision"
                // 设置button背景色
                mConfirmEventSB?.shapeDrawableBuilder
                    ?.solidColor(AppConfigCommon.getThemeColor(this@DeviceUploadActivity, AppConfigCommon.ThemeColorSelector.MainColor))
                    ?.pressedColor(AppConfigCommon.getThemeColor(this@DeviceUploadActivity, AppConfigCommon.ThemeColorSelector.MainColor))
                    ?.build()
                // In this state the solid and pressed colours above are both the theme main
                // colour, so a press gives no colour change. The Success branch uses a different
                // pressed colour.
                mConfirmEventSB?.setTextColor(resources.getColor(com.dornenex.theme.R.color.white))
            }
            UIType.DeviceUploadSuccess.uiType -> {
                mConfirmEventSB?.isClickable = true
                titleBar?.leftView?.visibility = View.VISIBLE

                mDeviceInfoShowLL?.visibility = View.GONE
                mDeviceUploadingLL?.visibility = View.GONE
                mDeviceUploadStatusLL?.visibility = View.VISIBLE

                mConfirmEventSB?.visibility = View.VISIBLE
                mConfirmEventSB?.text = StringResources.getString("FAN_HUI_SHOU_YE")
                mDeviceUploadStatusTipsTV?.text = StringResources.getString("SHENG_JI_CHENG_GONG")
                mDeviceUploadStatusIV?.setImageResource(R.drawable.icon_network_success)
                // 设置button背景色
                mConfirmEventSB?.shapeDrawableBuilder
                    ?.solidColor(AppConfigCommon.getThemeColor(this@DeviceUploadActivity, AppConfigCommon.ThemeColorSelector.MainColor))
                    ?.pressedColor(AppConfigCommon.getThemeColor(this@DeviceUploadActivity, AppConfigCommon.ThemeColorSelector.SelectBackground))
                    ?.build()
                mConfirmEventSB?.setTextColor(resources.getColor(com.dornenex.theme.R.color.white))
            }
            UIType.DeviceUploadFail.uiType -> {
                mConfirmEventSB?.isClickable = true
                titleBar?.leftView?.visibility = View.VISIBLE

                mDeviceInfoShowLL?.visibility = View.GONE
                mDeviceUploadingLL?.visibility = View.GONE
                mDeviceUploadStatusLL?.visibility = View.VISIBLE

                mConfirmEventSB?.visibility = View.VISIBLE
                mConfirmEventSB?.text = StringResources.getString("TUI_CHU")
                // failState chooses the status text. For example, failState 2 shows the same
                // string as the low-battery toast, and 0 shows the generic failure text.
                when (failState) {
                    1 -> {
                        // 正在升级
                        mDeviceUploadStatusTipsTV?.text = StringResources.getString("BAN_BEN_SHENG_JI_ZHONG")
                    }
                    2 -> {
                        // 请充电
                        mDeviceUploadStatusTipsTV?.text = StringResources.getString("QING_CHONG_DIAN")
                    }
                    else -> {
                        // 升级失败
                        mDeviceUploadStatusTipsTV?.text = StringResources.getString("SHENG_JI_SHI_BAI")
                    }
                }
                // The fail state draws the button with fixed colours instead of theme colours.
                mDeviceUploadStatusIV?.setImageResource(R.drawable.icon_network_fail)
                // 设置button背景色
                mConfirmEventSB?.shapeDrawableBuilder
                    ?.solidColor(Color.parseColor("#0F000000"))
                    ?.pressedColor(Color.parseColor("#1A000000"))
                    ?.build()
                mConfirmEventSB?.setTextColor(resources.getColor(com.dornenex.theme.R.color.black80))
            }
        }
    }
}
