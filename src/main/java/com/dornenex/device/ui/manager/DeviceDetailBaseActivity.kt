/*
 * Runs a scale device's detail screen: it finds the device by the address in the launch intent,
 * connects to it, and shows the latest body-fat reading, history counts and entries for measuring.
 * initView fills the shared companion `device` before initData uses it to connect, either at once
 * or after `delayTime`, and to request the history count. Presenter results arrive through the
 * DeviceDetailView overrides, and each onResume reloads the latest reading and registers the
 * listeners again. Measuring and syncing are empty open hooks for subclasses, while baby weighing
 * keeps its two-step state in `babyStep` and `babyStep1Weight`.
 */
package com.dornenex.device.ui.manager

import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.hjq.bar.TitleBar
import com.dornenex.bodyindex.BodyFatItemVo
import com.dornenex.device.ui.baby.HoldBabyMeasureActivity
import com.dornenex.device.ui.common.DeviceClaimDataActivity
import com.dornenex.device.ui.common.DeviceShareActivity
import com.dornenex.device.ui.manager.detail.DeviceTorreDetailActivity
import com.dornenex.layout.widget.shape.view.ShapeView
import com.dornenex.layout.widget.view.CircularProgressBar
import com.dornenex.layout.widget.view.SettingBar
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.db.bean.UserInfo
import com.dornenex.xin.device.R
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleDefine
import unnamed.createScaleCallback
import unnamed.initDetailTexts
import unnamed.refreshUserViews
import unnamed.registerBluetoothListener
import unnamed.registerScaleConnectListener
import unnamed.setSyncDataEnabled
import unnamed.showDeleteDeviceDialog
import unnamed.showUserSwitchDialog
import unnamed.updateDeviceTitle
import unnamed.updateLastBodyData
import unnamed.AppLogger
import unnamed.AppSettings
import unnamed.CalcuteTypeChecker
import unnamed.ClickGuard
import unnamed.DeviceBodyFatPresenter
import unnamed.DeviceDetailView
import unnamed.DeviceHelper
import unnamed.DeviceKeyProvider
import unnamed.DeviceManager
import unnamed.DeviceProtocolChecker
import unnamed.DeviceRepository
import unnamed.ToastUtils
import unnamed.UserInfoRepository
import unnamed.openHistoryBodyData
import unnamed.connectByAddress

/**
 * The activity is its own DeviceDetailView, so the presenter built with `this` reports back here.
 * It is also its own ActivityResultCallback, so screens it launches with
 * `startActivityForResult(..., this)` return to onActivityResult.
 */
open class DeviceDetailBaseActivity :
    BaseActivityWithPresenter<DeviceBodyFatPresenter, DeviceDetailView>(),
    DeviceDetailView,
    BaseActivity.ActivityResultCallback {
    val TAG = DeviceDetailBaseActivity::class.java.simpleName + " "
    /**
     * Looked up once, when the activity is constructed, from the current `AppSettings.uid`.
     * initData hands it to DeviceManager, and the baby checks test its user type.
     */
    var userInfo: UserInfo? = UserInfoRepository.getInstance().getUserByUid(AppSettings.uid)

    /**
     * 当前设备能否找到或者有没有连接的状态
     */
    var isConnect: Boolean = false

    var isSyncUserInfoEnd: Boolean = false
    /**
     * True from onResume until onPause.
     */
    var isPagerVisible: Boolean = false
    /**
     * Passed unchanged to the body-fat result screen in uploadBodyDataSuccess. Nothing here
     * changes it from 0.
     */
    var safeModuleSate: Int = 0
    /**
     * Each view is looked up once, on first access, and the result is kept, null included. That is
     * why every use goes through `?.`.
     */
    val mDeviceDetailBMIValueTV : TextView? by lazy { findViewById(R.id.mDeviceDetailBMIValueTV) }
    val mDeviceDetailFatValueTV : TextView? by lazy { findViewById(R.id.mDeviceDetailFatValueTV) }
    val mDeviceDetailFatTV : TextView? by lazy { findViewById(R.id.mDeviceDetailFatTV) }
    val mDeviceDetailShapeButton : TextView? by lazy { findViewById(R.id.mDeviceDetailShapeButton) }
    val mDeviceDetailConnectTV : TextView? by lazy { findViewById(R.id.mDeviceDetailConnectTV) }
    val mDeviceDetailWeightValueACTV : TextView? by lazy { findViewById(R.id.mDeviceDetailWeightValueACTV) }
    val mWeightUnitACTV : TextView? by lazy { findViewById(R.id.mWeightUnitACTV) }
    val mDeviceDetailWeightTime : TextView? by lazy { findViewById(R.id.mDeviceDetailWeightTime) }
    val mDeviceDetailUserNameACTV : TextView? by lazy { findViewById(R.id.mDeviceDetailUserNameACTV) }
    val mDeviceDetailWeightScope : TextView? by lazy { findViewById(R.id.mDeviceDetailWeightScope) }
    val mDeviceItemNameTV : TextView? by lazy { findViewById(R.id.mDeviceItemNameTV) }
    val mDeviceDetailStartBabyMeasureTV : TextView? by lazy { findViewById(R.id.mDeviceDetailStartBabyMeasureTV) }
    val mDeviceDetailStartMeasureTV : TextView? by lazy { findViewById(R.id.mDeviceDetailStartMeasureTV) }
    val mDeviceDetailUserHeaderSIV : ImageView? by lazy { findViewById(R.id.mDeviceDetailUserHeaderSIV) }
    /**
     * The open views can be overridden by subclasses to point at other views. Every visibility
     * toggle in this class then acts on the override.
     */
    open val mDeviceDetailSyncDataSettingBar : SettingBar? by lazy { findViewById(R.id.mDeviceDetailSyncDataSettingBar) }
    open val mShareDeviceSettingBar : SettingBar? by lazy { findViewById(R.id.mShareDeviceSettingBar) }
    open val mDeviceDetailClaimDataSettingBar : SettingBar? by lazy { findViewById(R.id.mDeviceDetailClaimDataSettingBar) }
    open val mGuideTitleOneTV : TextView? by lazy { findViewById(R.id.mGuideTitleOneTV) }
    open val mDeviceGuideDetailStartMeasureTV : TextView? by lazy { findViewById(R.id.mDeviceGuideDetailStartMeasureTV) }
    open val mHasNewDataSpv : ShapeView? by lazy { findViewById(R.id.mHasNewDataSpv) }
    open val mDeviceDetailStartMeasureLL : LinearLayout? by lazy { findViewById(R.id.mDeviceDetailStartMeasureLL) }
    open val mDeviceDetailStartBabyMeasureLL : LinearLayout? by lazy { findViewById(R.id.mDeviceDetailStartBabyMeasureLL) }
    val mCircularProgressBar : CircularProgressBar? by lazy { findViewById(R.id.mCircularProgressBar) }
    private val mEmptyLL : LinearLayout? by lazy { findViewById(R.id.mEmptyLL) }
    val mNoBodyDataSTV : TextView? by lazy { findViewById(R.id.mNoBodyDataSTV) }
    val mDevicePeripheralTypeTV : TextView? by lazy { findViewById(R.id.mDevicePeripheralTypeTV) }
    val mNoBodyDataTwoSTV : TextView? by lazy { findViewById(R.id.mNoBodyDataTwoSTV) }
    private val mWeightValueRL : RelativeLayout? by lazy { findViewById(R.id.mWeightValueRL) }

    val dianji = AppSettings.instance.translate("DIAN_JI")
    val baoying = AppSettings.instance.translate("BAO_YING_CE_LIANG")
    val shagncheng = AppSettings.instance.translate("SHANG_CHENG_CE_LIANG")
    val kaishi = AppSettings.instance.translate("KAI_SHI_JI_LU")

    var babyStep = 0 // 0：第一步，1：第二步
    var babyStep1Weight = 0.0 // 第一步测量的体重
    /**
     * Set back to true in onResume and before each adult or baby measurement starts. No code in
     * this class sets it to false.
     */
    var mAcceptData = true

    /**
     * The factory passes this activity as the presenter's view.
     */
    override fun getCreatePresenter(): () -> DeviceBodyFatPresenter = {
        DeviceBodyFatPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.device_detail_base_layout
    }

    /**
     * Hides the adult measure entry, the title-bar right view, the sync, claim and share bars, the
     * progress ring and the weight range, and shows the baby entry. It is used for type-2 users in
     * initView and before startBaby.
     */
    fun initBabyView() {
        mDeviceDetailStartMeasureLL?.visibility = View.GONE
        mDeviceDetailStartBabyMeasureLL?.visibility = View.VISIBLE
        titleBar?.rightView?.visibility = View.GONE
        mDeviceDetailSyncDataSettingBar?.visibility = View.GONE
        mDeviceDetailClaimDataSettingBar?.visibility = View.GONE
        mShareDeviceSettingBar?.visibility = View.GONE
        mCircularProgressBar?.visibility = View.GONE
        mDeviceDetailWeightScope?.visibility = View.GONE
    }

    private fun closeScreenKeepOn() {
        // The keep-screen-on flag is added in initView and cleared only in onBackPressed.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun openScreenKeepOn() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun initData() {
        DeviceManager.setUserInfo(userInfo)
        // With a delay, `device` is read again when the posted block runs. If onBackPressed has
        // nulled it by then, `let` skips the connect.
        if (delayTime > 0) {
            // 延迟连接设备
            postDelayed({
                device?.let { startConnectDevice(it) }
            }, delayTime)
        } else {
            device?.let { startConnectDevice(it) }
        }
        updateDeviceTitle(this)
        // The history count is requested only when initView found a device.
        if (device != null) {
            presenter.getDeviceHistoryDataCount(device?.deviceMac)
        }
    }

    /**
     * initView resolves the shared device from the repository by the intent's address before
     * anything reads it; initData, which runs after, uses that same device to connect and count
     * history, and does nothing for a null device.
     */
    override fun initView() {
        openScreenKeepOn()
        // Reset because the flag is shared and may still hold the previous screen's state.
        isCurrentDeviceConnect = false
        val deviceKey = DeviceKeyProvider
        val key = getString(deviceKey.ADDRESS_KEY).orEmpty()
        // The key is the address extra that DeviceKeyProvider.launchDetailPage puts in the intent.
        device = (DeviceRepository.instance).getDeviceByMac(key)
        initDetailTexts(this)

        // All of these views dispatch through onClick below.
        setOnClickListener(
            mDeviceDetailShapeButton,
            mDeviceDetailClaimDataSettingBar,
            mDeviceDetailStartMeasureLL,
            mDeviceDetailStartBabyMeasureLL,
            mDeviceDetailSyncDataSettingBar,
            mShareDeviceSettingBar, mWeightValueRL
        )

        registerScaleConnectListener(this)
        registerBluetoothListener(this)
        // The connection label is shown only for devices that DeviceManager reports as
        // connectable.
        if (DeviceManager.supportsConnection(device)) {
            mDeviceDetailConnectTV?.visibility = View.VISIBLE
        } else {
            mDeviceDetailConnectTV?.visibility = View.GONE
        }

        AppLogger.info("DeviceDetailBaseActivity device:$device")

        // With no device, a null func type is passed, and the sync bar's visibility follows
        // whatever the checker returns.
        val hasHistory = CalcuteTypeChecker.instance.hasHistoryFunc(device?.deviceFuncType)
        AppLogger.info("DeviceDetailBaseActivity history:$hasHistory")
        if (hasHistory) {
            //支持历史记录
            mDeviceDetailSyncDataSettingBar?.visibility = View.VISIBLE
        } else {
            mDeviceDetailSyncDataSettingBar?.visibility = View.GONE
        }

        // The claim bar appears for Wi-Fi or history devices. For those devices, the presenter
        // pulls cloud records and uploads abnormal ones, keyed by the intent address rather than
        // by `device`.
        if (CalcuteTypeChecker.instance.hasWifiFunc(device?.deviceFuncType) || hasHistory) {
            mDeviceDetailClaimDataSettingBar?.visibility = View.VISIBLE
            //拉取云端数据
            presenter.claimDeviceHistory(key)
            //上传异常数据到服务器
            presenter.uploadAbnormalDeviceHistory(key)
        } else {
            mDeviceDetailClaimDataSettingBar?.visibility = View.GONE
        }

        // For a type-2 user this switches the screen to the baby layout before the device checks
        // below.
        if (UserInfoRepository.getInstance().isUserType2(userInfo)) {
            //儿童，显示儿童体重测量
            initBabyView()
        }
        device?.apply {
            if (AppConfigCommon.instance.isAutoBaseUrl) {
                mDevicePeripheralTypeTV?.visibility = View.VISIBLE
                var peripheralType = deviceKey.peripheralTypeOf(this)
                mDevicePeripheralTypeTV?.setText("" + peripheralType)
            }

            // This is a bit test on the func-type mask: the baby bit is ANDed out and compared
            // with itself. A device without that bit hides the baby entry, even after initBabyView
            // has shown it for a type-2 user.
            if(this.deviceFuncType and PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeBaby.type != PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeBaby.type){
                mDeviceDetailStartBabyMeasureLL?.visibility = View.GONE
            }
        }
        // Syncing starts out disabled.
        setSyncDataEnabled(this, false)
    }

    /**
     * The guard matters because this can run from the delayed post in initData after the screen
     * has begun finishing. The label switches to the connecting text before the connect call, and
     * scale events go to the callback made by `createScaleCallback(this)`.
     */
    fun startConnectDevice(device: Device) {
        if (isDestroyed || isFinishing) {
            return
        }
        mDeviceDetailConnectTV?.text = AppSettings.instance.translate("LIAN_JIE_ZHONG")
        (DeviceManager).connectByAddress(
            device.deviceMac,
            createScaleCallback(this)
        )
    }


    fun updateWeightData() {
        // Loads the latest record for this device's address. The overrides below render it.
        presenter.loadLastBodyFat(device?.deviceMac)
    }

    /**
     * A record is sent back to the presenter to build its item list, which arrives in
     * buildBodyFatDataSuccess. A null record shows "--" for BMI and fat and the empty layout
     * instead of the weight block.
     */
    override fun getLastBodyFatSuccess(lastBodyFatByUid: BodyFat?) {
        if (lastBodyFatByUid != null) {
            presenter.buildBodyFatData(lastBodyFatByUid)
            mEmptyLL?.visibility = View.GONE
            mWeightValueRL?.visibility = View.VISIBLE
        } else {
            mDeviceDetailBMIValueTV?.text = "--"
            mDeviceDetailFatValueTV?.text = "--"
            mEmptyLL?.visibility = View.VISIBLE
            mWeightValueRL?.visibility = View.GONE
        }
    }

    override fun buildBodyFatDataSuccess(
        listData: List<BodyFatItemVo>,
        lastBodyFatByUid: BodyFat
    ) {
        updateLastBodyData(this, listData, lastBodyFatByUid)
    }

    /**
     * Only HOME_BODY_DATA_UPDATE is handled. It reloads the latest reading and the history count,
     * and any other result code is ignored.
     */
    override fun onActivityResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            BaseActivity.Companion.ResultCode.HOME_BODY_DATA_UPDATE.code -> {
                updateWeightData()
                presenter.getDeviceHistoryDataCount(device?.deviceMac)
            }
        }
    }

    override fun onClick(view: View) {
        // Rapid repeat clicks are dropped before any branch runs.
        if (ClickGuard.isRapidClick()) return

        when (view.id) {
            R.id.mDeviceDetailShapeButton -> {
                openHistoryBodyData(device?.deviceMac, this)
            }
            R.id.mDeviceDetailStartMeasureLL -> {
                mAcceptData = true
                startMeasure()
            }
            R.id.mDeviceDetailSyncDataSettingBar -> {
                // Sync needs both flags: the shared isCurrentDeviceConnect and this screen's
                // isConnect. Either one false shows the "not connected" toast.
                if (isCurrentDeviceConnect && isConnect) {
                    getBleHistoryData()
                } else {
                    ToastUtils.show(AppSettings.instance.translate("SHE_BEI_WEI_LIAN"))
                }
            }
            R.id.mDeviceDetailClaimDataSettingBar -> {
                // The claim screen gets the device through its static field, so that field must be
                // set before the launch.
                DeviceClaimDataActivity.device = device
                startActivityForResult(
                    Intent(context, DeviceClaimDataActivity::class.java),
                    this
                )
            }
            R.id.mDeviceDetailStartBabyMeasureLL -> {
                // Devices with `deviceCalcuteType` 1 refuse baby weighing. With no device, the
                // check falls through to the user test. Type-2 users start at once, and other
                // users are offered a user switch.
                if (device != null && device!!.deviceCalcuteType == 1) {
                    ToastUtils.show(AppSettings.instance.translate("DOES_NOT_SUPPORT_BABY_WEIGHING"))
                } else if (UserInfoRepository.getInstance().isUserType2(userInfo)) {
                    mAcceptData = true
                    initBabyView()
                    startBaby()
                } else {
                    showUserSwitchDialog(this)
                }
            }
            R.id.mShareDeviceSettingBar -> {
                device?.run {
                    // The share screen opens only when a device is set.
                    DeviceShareActivity.start(context, this)
                }
            }
            R.id.mWeightValueRL -> {
                // Tapping the weight block opens the device permission hint with mode 1.
                DeviceHelper.instance.startDevicePermissionHintActivity(this, 1)
            }
            else -> {
            }

        }
    }

    override fun onPause() {
        super.onPause()
        isPagerVisible = false
    }

    /**
     * The listeners are registered again, the user views refreshed and the reading reloaded each
     * time the screen returns, not only on first creation.
     */
    override fun onResume() {
        super.onResume()
        isPagerVisible = true
        mAcceptData = true
        refreshUserViews(this)
        registerScaleConnectListener(this)
        registerBluetoothListener(this)
        updateWeightData()
    }

    open fun getBleHistoryData() {
        //同步数据
    }

    /**
     * Clears the two-step state so each baby weighing begins at step 0. The result of the
     * hold-baby screen comes back to onActivityResult.
     */
    open fun startBaby() {
        babyStep = 0
        babyStep1Weight = 0.0
        startActivityForResult(
            Intent(context, HoldBabyMeasureActivity::class.java),
            this
        )
    }

    /**
     * 开始测量
     */
    open fun startMeasure() {

    }

    open fun startSafeMeasure() {
    }

    /**
     * 退出婴儿测量
     */
    open fun exitBaby() {

    }

    /**
     * Keeps the step-1 weight for step 2, moving `babyStep` from 0 to 1.
     */
    open fun startStep2Baby(weightKg: Double) {
        babyStep1Weight = weightKg
        babyStep = 1
    }

    /**
     * The reading is always refreshed. The count refresh and the result screen need a device, and
     * all three protocol branches make the same call with `safeModuleSate`, so any protocol type
     * opens the result screen.
     */
    override fun uploadBodyDataSuccess(bodyFat: BodyFat?) {
        updateWeightData()
        if (device != null) {
            presenter.getDeviceHistoryDataCount(device?.deviceMac)
            //重新保存成功后开始设备数据处理
            if(DeviceProtocolChecker.instance.isLegacyProtocol(device?.deviceProtocolType)){
                DeviceHelper.instance.startMeasureBodyFatResultActivity(this, bodyFat,safeModuleSate)
            }else if(DeviceProtocolChecker.instance.isNewProtocol(device?.deviceProtocolType)){
                //新协议的体脂数据处理
                DeviceHelper.instance.startMeasureBodyFatResultActivity(this, bodyFat,safeModuleSate)
            }else{
                // 协议类型都不是的话，默认老协议
                DeviceHelper.instance.startMeasureBodyFatResultActivity(this, bodyFat,safeModuleSate)
            }
        }
    }

    /**
     * The count label is written the same way in both branches, for example "3 " plus the unit
     * text, or "0 " plus it. Only the new-data dot differs, shown for sizes above 0.
     */
    override fun getDeviceHistoryDataForServerSuccess(size: Int) {
        if (size > 0) {
            mDeviceDetailClaimDataSettingBar?.setRightText(size.toString() + " " + AppSettings.instance.translate("TIAO_SHU"))
            mHasNewDataSpv?.visibility = View.VISIBLE
        } else {
            mDeviceDetailClaimDataSettingBar?.setRightText(size.toString() + " " + AppSettings.instance.translate("TIAO_SHU"))
            mHasNewDataSpv?.visibility = View.GONE
        }
    }

    override fun claimDataSuccess() {
        updateWeightData()
    }

    /**
     * A non-blank owner name builds the dialog text from two translations and the name, ignoring
     * `msg`. Otherwise the server's `msg` is shown with an empty name.
     */
    override fun noDeviceUsePermission(masterName: String, msg: String) {
        if (masterName.isNotBlank()) {
            val appBase = AppSettings.instance
            showDeleteDeviceDialog(this,
                masterName,
                appBase.translate("YI_TING_ZHI_GONG_XIANG") + "," + appBase.translate("QING_LIAN_XI") + ":" + masterName)
        } else {
            showDeleteDeviceDialog(this, "", msg)
        }
    }

    /**
     * Searching stops and the device resets before the shared state is cleared, so the next detail
     * screen does not inherit this device, delay or connected flag. The static direct-measure flag
     * is cleared too.
     */
    override fun onBackPressed() {
        DeviceManager.stopSearch()
        DeviceManager.resetDevice()
        closeScreenKeepOn()
        device = null
        delayTime = 0
        isCurrentDeviceConnect = false
        DeviceTorreDetailActivity.isDirectlyStartMeasure = false
        AppLogger.info("onBackPressed DeviceTorreDetailActivity.isDirectlyStartMeasure : " + DeviceTorreDetailActivity.isDirectlyStartMeasure)

        super.onBackPressed()
    }

    override fun onRightClick(titleBar: TitleBar?) {
    }

    /**
     * Shared by every detail screen: device, delayTime and isCurrentDeviceConnect outlive any one
     * activity, so a new screen sees what the last one left. onBackPressed resets all three;
     * leaving any other way keeps them set.
     */
    companion object Companion {
        var isCurrentDeviceConnect = false
        var device: Device? = null
        var delayTime: Long = 0
    }

    /**
     * An empty hook that subclasses override to react to live weight values.
     */
    open fun onDataChange(weight: Double) {

    }

    open fun onInvokeBrodcast(device: PPDeviceModel?) {

    }

    open fun onMtuSuccess() {

    }

    /**
     * An empty hook that subclasses override to react when the scale disconnects.
     */
    open fun onDisconnect() {}
}
