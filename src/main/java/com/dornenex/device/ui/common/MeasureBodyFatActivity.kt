/*
 * Drives a scale-measurement screen that shows live weight, then body-fat and heart-rate phases,
 * and closes with a result once the reading is final. It receives callbacks from the presenter and
 * from EventBusManager. initView must register the listener and start the spinner before any
 * device callback arrives. The two show flags, set by onImpedanceFatting and onLocked, decide how
 * later onProcess calls rewrite the tips and whether they hide the weight. Every exit path clears
 * the listener, and for Torre-protocol devices it also stops the measurement.
 */
package com.dornenex.device.ui.common

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dornenex.device.ui.manager.DeviceDetailBaseActivity
import com.dornenex.layout.widget.shape.view.ShapeImageView
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.toolsutils.log.LogUtils
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.device.R
import unnamed.AppLogger
import unnamed.AppSettings
import unnamed.BodyFatPresenter
import unnamed.DeviceEventListener
import unnamed.DeviceProtocolChecker
import unnamed.EventBusManager
import unnamed.MeasureBodyFatView
import unnamed.ScaleDeviceManager2
import unnamed.WeightFormatter

/**
 * Acts as its own MVP view and device event listener, so device events update these views
 * directly.
 */
class MeasureBodyFatActivity : BaseActivityWithPresenter<BodyFatPresenter, MeasureBodyFatView>(),
    MeasureBodyFatView,
    DeviceEventListener {

    // View property delegates
    private val mMeasuringBodyFatTipsOneACTV: AppCompatTextView? by lazy { findViewById(R.id.mMeasuringBodyFatTipsOneACTV) }
    private val mMeasuringBodyFatTipsTwoACTV: AppCompatTextView? by lazy { findViewById(R.id.mMeasuringBodyFatTipsTwoACTV) }
    private val mMeasuringAnimaSIV: ShapeImageView? by lazy { findViewById(R.id.mMeasuringAnimaSIV) }
    private val mMeasuringAnima1SIV: ShapeImageView? by lazy { findViewById(R.id.mMeasuringAnima1SIV) }
    private val mCurrentWeightValueACTV: AppCompatTextView? by lazy { findViewById(R.id.mCurrentWeightValueACTV) }
    private val mOverLoadACTV: AppCompatTextView? by lazy { findViewById(R.id.mOverLoadACTV) }
    private val mMeasureWeightCurrentUnitACTV: AppCompatTextView? by lazy { findViewById(R.id.mMeasureWeightCurrentUnitACTV) }
    private val mHeartRateIconACIV: AppCompatImageView? by lazy { findViewById(R.id.mHeartRateIconACIV) }

    /**
     * Turns mMeasuringAnima1SIV one full circle, 0 to 360 degrees. initView sets each turn to 2000
     * ms at a linear rate and starts it. onLocked cancels it when the measurement ends.
     */
    val rotateAnimator: ObjectAnimator? by lazy {
        ObjectAnimator.ofFloat(mMeasuringAnima1SIV, "rotation", 0f, 360f)
    }

    /**
     * Becomes true once the body-fat or heart-rate phase starts. From then on, onProcess keeps the
     * weight value hidden instead of going back to the weight tips.
     */
    private var isShowBodyFatAndHeartRate = false

    override fun getCreatePresenter(): () -> BodyFatPresenter = { BodyFatPresenter(this) }

    override fun getLayoutId(): Int = R.layout.activity_health_measure_body_data_layout

    /**
     * Starts from the saved setting. onProcess and initData overwrite it, so the unit label
     * follows the unit code the device last reported.
     */
    var weightUnit: String = AppSettings.instance.getWeightUnitLabel()

    var cacheTime = 0L
    /**
     * True only in the heart-rate phase. It stops onProcess from replacing the heart-rate hint in
     * the second tip with the finishing text.
     */
    private var isShowHeartRate = false

    /**
     * Called when processing data
     */
    override fun onProcess(weight: Double, deviceInfo: Device?, unitInt: Int?) {
        val s = AppSettings.instance
        // Updates the unit label on every process packet, so a unit change on the scale shows up
        // at once.
        weightUnit = s.toWeightUnitLabel(unitInt)
        mMeasureWeightCurrentUnitACTV?.text = "${s.translate("Weight_name")}($weightUnit)"
        // A zero weight closes the page unless the device protocol is a supported one
        if (weight == 0.0 && !DeviceProtocolChecker.isTorreProtocol(deviceInfo?.getDeviceProtocolType())) {
            finish()
            return
        }
        // After the phase has moved past weighing, process packets still arrive but only adjust
        // the tips. Otherwise the live weight view is shown again.
        if (this.isShowBodyFatAndHeartRate) {
            mCurrentWeightValueACTV?.visibility = View.GONE
            if (!this.isShowHeartRate) {
                mMeasuringBodyFatTipsTwoACTV?.text = s.translate("JI_JIANG_WAN_CHENG")
            }
        } else {
            mMeasuringBodyFatTipsTwoACTV?.text = ""
            mMeasuringBodyFatTipsOneACTV?.text = s.translate("ZHENG_ZAI_CE_LIANG_TI_ZHONG")
            mCurrentWeightValueACTV?.visibility = View.VISIBLE
        }
        mOverLoadACTV?.visibility = View.GONE
        LogUtils.writeLog("收到过程体重数据:$weight")
        AppLogger.info("收到过程体重数据:$weight")
        // Falls back to accuracy type 2 when no device is known and to the saved unit when the
        // packet has none. With a device of accuracy 1, the device's value is used instead.
        mCurrentWeightValueACTV?.text =
            WeightFormatter.formatWeightWithUnit(weight, deviceInfo?.deviceAccuracyType ?: 2, unitInt ?: s.weightUnit)
    }

    override fun onSyncUserInfo() {
        showSynDialog(AppSettings.instance.translate("ZHENG_ZAI_TONG_BU"))
    }

    override fun onSyncUserInfoEnd() {
        hideSynDialog(AppSettings.instance.translate("CHENG_GONG"), 200L)
    }

    /**
     * Called when weight measurement is already in progress
     */
    override fun onWeightMeasureing() {
        mMeasuringBodyFatTipsOneACTV?.text = AppSettings.instance.translate("QING_SHANG_CHENG_CE_LIANG")
    }

    /**
     * Upload body data success
     */
    override fun uploadBodyDataSuccess(bodyFat: BodyFat?) {
        // Lets the caller know the body data changed, the same as the locked path does.
        setResult(
            BaseActivity.Companion.ResultCode.HOME_BODY_DATA_UPDATE.code
        )
        finish()
    }

    /**
     * Weight overload
     */
    override fun onOverWeight(msg: String) {
        // Swaps the weight value for the overload message. The next onProcess hides it again.
        mCurrentWeightValueACTV?.visibility = View.GONE
        mOverLoadACTV?.visibility = View.VISIBLE
        mOverLoadACTV?.text = msg
    }

    /**
     * Stable weight data is locked
     */
    override fun onLocked(bodyFat: BodyFat?, device: Device?, isHeartEnd: Boolean) {
        AppLogger.info("onLocked ${bodyFat?.weightKg} $isHeartEnd")
        // A true isHeartEnd means the final reading has arrived. A false one means only weight is
        // locked and heart-rate measuring continues.
        if (isHeartEnd) {
            rotateAnimator?.clone()
            rotateAnimator?.cancel()
            // Unregisters before finishing, so no further device events reach this closing screen.
            EventBusManager.setListener(null)
            // This stops the measurement without checking isCurrentDeviceConnect, unlike
            // onBackPressed.
            if (DeviceProtocolChecker.isTorreProtocol(DeviceDetailBaseActivity.device?.getDeviceProtocolType())) {
                ScaleDeviceManager2.stopMeasurement()
            }
            LogUtils.writeLog("收到稳定测量数据:" + bodyFat?.toString())
            isShowBodyFatAndHeartRate = false
            setResult(
                BaseActivity.Companion.ResultCode.HOME_BODY_DATA_UPDATE.code
            )
            finish()
        } else {
            val s = AppSettings.instance
            // Sets both flags, so later onProcess packets keep the weight hidden and leave the
            // heart-rate hint alone.
            isShowHeartRate = true
            isShowBodyFatAndHeartRate = true
            mCurrentWeightValueACTV?.visibility = View.GONE
            mOverLoadACTV?.visibility = View.GONE
            mMeasureWeightCurrentUnitACTV?.visibility = View.GONE
            mHeartRateIconACIV?.visibility = View.VISIBLE
            mHeartRateIconACIV?.setImageResource(com.dornenex.mvpbase.R.drawable.icon_measure_heart_rate)
            mMeasuringBodyFatTipsOneACTV?.text = s.translate("ZHENG_ZAI_CE_LIANG_XIN_LV")
            mMeasuringBodyFatTipsTwoACTV?.text = s.translate("heart_stand_rate")
        }
    }

    /**
     * Body fat data is being measured
     */
    override fun onImpedanceFatting() {
        val s = AppSettings.instance
        // Clears isShowHeartRate, so onProcess may still set the finishing text during the
        // body-fat phase.
        isShowBodyFatAndHeartRate = true
        isShowHeartRate = false
        mMeasuringBodyFatTipsOneACTV?.text = s.translate("ZHENG_ZAI_CE_LIANG_TI_ZHI")
        mMeasuringBodyFatTipsTwoACTV?.text = s.translate("JI_JIANG_WAN_CHENG")
        mCurrentWeightValueACTV?.visibility = View.GONE
        mOverLoadACTV?.visibility = View.GONE
        mMeasureWeightCurrentUnitACTV?.visibility = View.GONE
        mHeartRateIconACIV?.visibility = View.VISIBLE
        mHeartRateIconACIV?.setImageResource(com.dornenex.mvpbase.R.drawable.icon_measure_body_fat)
    }

    /**
     * Device dismiss
     */
    override fun onDeviceDismiss() {
        // Goes through onBackPressed so a dismissed device gets the same cleanup as a user exit.
        onBackPressed()
    }

    override fun initData() {
        val s = AppSettings.instance
        weightUnit = s.getWeightUnitLabel()
        // The extra key is read as "curentValue". A missing extra gives 0.0, which takes the
        // "(--)" branch.
        val currentWeightValue = intent.getDoubleExtra("curentValue", 0.0)
        if (currentWeightValue > 0) {
            mMeasuringBodyFatTipsTwoACTV?.text = ""
            mMeasuringBodyFatTipsOneACTV?.text = s.translate("ZHENG_ZAI_CE_LIANG_TI_ZHONG")
            mCurrentWeightValueACTV?.visibility = View.VISIBLE
            // Formats with the companion deviceInfo, which may still be null at this point. In
            // that case accuracy falls back to 2.
            mCurrentWeightValueACTV?.text = WeightFormatter.formatWeight(currentWeightValue, deviceInfo?.deviceAccuracyType ?: 2)
            mMeasureWeightCurrentUnitACTV?.text = "${s.translate("Weight_name")}($weightUnit)"
        } else {
            mMeasureWeightCurrentUnitACTV?.text = "${s.translate("Weight_name")}(--)"
        }
    }

    override fun initView() {
        // Registers first, so device events from this point on drive this screen.
        EventBusManager.setListener(this)
        val s = AppSettings.instance
        setBigTitle(s.translate("CE_LIANG"))
        mMeasuringBodyFatTipsOneACTV?.text = s.translate("QING_SHANG_CHENG_CE_LIANG")
        mMeasuringBodyFatTipsTwoACTV?.text = s.translate("QING_AN_YA_SHE")
        rotateAnimator?.apply {
            setAutoCancel(true)
            duration = 2000
            // With 9999 repeats of 2000 ms, the spinner runs about 5.5 hours, long enough for any
            // measurement. It stops only when cancelled.
            repeatCount = 9999
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * Device shutdown
     */
    override fun onDeviceShutdown() {
        onBackPressed()
    }

    /**
     * Back pressed
     */
    override fun onBackPressed() {
        // The super call runs first, and the cleanup below follows it.
        super.onBackPressed()
        // Clears the shared companion device so a later screen does not pick up this session's
        // device.
        deviceInfo = null
        EventBusManager.setListener(null)
        // Stops the measurement only for a connected current device that uses the Torre protocol.
        if (DeviceDetailBaseActivity.isCurrentDeviceConnect) {
            if (DeviceProtocolChecker.isTorreProtocol(DeviceDetailBaseActivity.device?.getDeviceProtocolType())) {
                ScaleDeviceManager2.stopMeasurement()
            }
        }
    }

    companion object {
        /**
         * Shared across instances. The caller is expected to set it before launching, and
         * onBackPressed resets it to null.
         */
        var deviceInfo: Device? = null
    }
}
