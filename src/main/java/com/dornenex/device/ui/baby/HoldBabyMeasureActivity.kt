/*
 * Guides a two-step weighing in which an adult stands on the scale alone and then again holding
 * the baby, and saves the baby's result. The activity registers itself with EventBusManager, so
 * onProcess, onBabyLocked and onDeviceShutdown arrive as scale events. onProcess shows the live
 * weight and keeps the device and unit for the final reading. initStepView switches the title,
 * tip, image and step text between the two steps. onBabyLocked ends the flow: it stops measuring,
 * shows the final weight and saves it through the presenter. Back press and device shutdown both
 * go through onStopMeasure and return HOME_BODY_DATA_UPDATE.
 */
package com.dornenex.device.ui.baby

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dornenex.device.ui.manager.DeviceDetailBaseActivity
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.mvpbase.ui.BaseActivity.Companion.ResultCode
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.device.R
import unnamed.AppSettings
import unnamed.BabyMeasureListener
import unnamed.BodyFatPresenter
import unnamed.DeviceProtocolChecker
import unnamed.EventBusManager
import unnamed.MeasureBodyFatView
import unnamed.ScaleDeviceManager
import unnamed.ScaleDeviceManager2
import unnamed.ToastUtils
import unnamed.WeightFormatter

//体重——抱称接口回调
class HoldBabyMeasureActivity() :
    BaseActivityWithPresenter<BodyFatPresenter, MeasureBodyFatView>(), MeasureBodyFatView,
    BabyMeasureListener {

    //抱宝的步骤View
    private val mHoldMeasureStepIV: ImageView? by lazy {
        findViewById(R.id.mHoldMeasureStepIV)
    }

    //步骤文案
    private val mMeasureStepTV: TextView? by lazy {
        findViewById(R.id.mMeasureStepTV)
    }

    //测量提示
    private val mMeasureTipsTwoTV: TextView? by lazy {
        findViewById(R.id.mMeasureTipsTwoTV)
    }

    //完成测量View
    private val mHoldMeasureStep3IV: ImageView? by lazy {
        findViewById(R.id.mHoldMeasureStep3IV)
    }

    //完成测量时的体重值
    private val mWeightValueTV: TextView? by lazy {
        findViewById(R.id.mWeightValueTV)
    }

    //完成测量时的体重单位
    private val mWeightUnitTV: TextView? by lazy {
        findViewById(R.id.mWeightUnitTV)
    }

    //完成测量
    private val mFinishBabyMeasureShapeButton: ShapeButton? by lazy {
        findViewById(R.id.mFinishBabyMeasureShapeButton)
    }

    //当前设备
    private var mDeviceInfo: Device? = null
    /**
     * Unit code from the latest onProcess call, used to label and format the final weight in
     * onBabyLocked; when null, AppSettings.weightUnit is used instead.
     */
    private var mUnitInt: Int? = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_hold_baby_measure_layout
    }

    /**
     * Returns a factory rather than an instance, so the base class decides when the presenter is
     * built; the presenter receives this activity as its view.
     */
    override fun getCreatePresenter(): (() -> BodyFatPresenter) {
        return {
            BodyFatPresenter(this)
        }
    }

    /**
     * Until onStopMeasure clears it, this registration is what routes the scale callbacks to this
     * activity.
     */
    override fun initData() {
        // 添加事件监听
        EventBusManager.setListener(this)
    }

    override fun initView() {
        setBigTitle(AppSettings.translate("CHENG_REN_XIAN_CHENG_ZHONG"))
        mMeasureTipsTwoTV?.setText(AppSettings.translate("TI_ZHONG_WEN_DING_HOU"))
        mMeasureStepTV?.setText(AppSettings.translate("DI_YI_BU"))
        mFinishBabyMeasureShapeButton?.setText(AppSettings.translate("WANG_CHENG"))
        mWeightUnitTV?.setText(AppSettings.getWeightUnitLabel())
        appBarLayout?.setBackgroundResource(com.dornenex.theme.R.color.white)

        //完成测量
        setOnClickListener(mFinishBabyMeasureShapeButton)
    }

    /**
     * Nothing happens after a successful upload; the screen stays open until the finish button or
     * back press.
     */
    override fun uploadBodyDataSuccess(bodyFat: BodyFat?) {}

    override fun onClick(view: View) {
        when (view) {
            mFinishBabyMeasureShapeButton -> {
                // Every exit path sets this same result code, so the caller can refresh its body
                // data.
                setResult(ResultCode.HOME_BODY_DATA_UPDATE.code)
                finish()
            }

        }
    }

    override fun onOverWeight() {

    }

    /**
     * A null device formats with accuracy type 2, and a null unit uses the global weight unit; the
     * device and unit are stored for use once the weight locks.
     */
    override fun onProcess(step: Int, weight: Double, deviceInfo: Device?, unitInt: Int?) {
        mWeightUnitTV?.setText(AppSettings.toWeightUnitLabel(unitInt))
        mWeightValueTV?.setText(
            WeightFormatter.format(
                weight,
                deviceInfo?.deviceAccuracyType ?: 2,
                unitInt ?: AppSettings.weightUnit
            )
        )
        mDeviceInfo = deviceInfo
        mUnitInt = unitInt
        initStepView(step)
    }

    /**
     * Only step 0 shows the first-step layout; any other value, 2 included, shows the second-step
     * layout.
     */
    private fun initStepView(stepInt: Int) {
        if (stepInt == 0) {
            setBigTitle(AppSettings.translate("CHENG_REN_XIAN_CHENG_ZHONG"))
            mMeasureTipsTwoTV?.setText(AppSettings.translate("TI_ZHONG_WEN_DING_HOU"))
            mHoldMeasureStepIV?.setImageResource(R.drawable.bg_hold_baby_measure_one)
            mMeasureStepTV?.setText(AppSettings.translate("DI_YI_BU"))
        } else {
            setBigTitle(AppSettings.translate("BAO_SHANG_BAO_CHENG_ZHONG"))
            mMeasureTipsTwoTV?.setText(AppSettings.translate("AFTER_COMPLETION_BABY"))
            mHoldMeasureStepIV?.setImageResource(R.drawable.bg_hold_baby_measure_two)
            mMeasureStepTV?.setText(AppSettings.translate("DI_ER_BU"))
        }
    }

    /**
     * The device argument is not used; the final weight is formatted with the device and unit
     * saved by the last onProcess call. For example, step 2 with isHeartEnd false only switches to
     * the second-step layout and keeps listening.
     */
    override fun onBabyLocked(step: Int, bodyFat: BodyFat?, device: Device?, isHeartEnd: Boolean) {
        initStepView(step)
        if (isHeartEnd && step == 2) {
            onStopMeasure()
            setBigTitle(AppSettings.translate("BAO_BAO_ZHONG_LIANG"))
            mMeasureStepTV?.setText(AppSettings.translate("YING_ER_CHEN_LIANG_WAN_CHENG"))
            mMeasureTipsTwoTV?.setVisibility(View.GONE)
            mHoldMeasureStepIV?.setVisibility(View.GONE)
            mHoldMeasureStep3IV?.setVisibility(View.VISIBLE)
            mFinishBabyMeasureShapeButton?.setVisibility(View.VISIBLE)
            mWeightUnitTV?.setText(AppSettings.toWeightUnitLabel(mUnitInt))
            if (bodyFat != null) {
                val accuracyType = mDeviceInfo?.deviceAccuracyType ?: 2
                mWeightValueTV?.setText(
                    WeightFormatter.format(
                        bodyFat.weightKg,
                        accuracyType,
                        mUnitInt ?: AppSettings.weightUnit
                    )
                )
                // A weight of 0 or less is treated as bad data: a toast is shown and the screen
                // closes without saving. A positive weight sets the shared refresh flag and is
                // saved.
                if (bodyFat.weightKg > 0) {
                    BaseActivity.isNeedUpDateUserMeasureData = true
                    presenter.saveBodyFat(bodyFat);
                } else {
                    ToastUtils.show(AppSettings.translate("SHU_JU_YI_CHANG"));
                    setResult(ResultCode.HOME_BODY_DATA_UPDATE.code)
                    finish()
                }
            }
        }
    }

    /**
     * 停止测量
     */
    private fun onStopMeasure() {
        //解除监听
        EventBusManager.setListener(null)
        // The command depends on the connected device's protocol. For Torre, a default-weight
        // command is sent and SendStateCallback stops the measurement when the send result
        // arrives. For V4, weighing is reopened.
        if (DeviceDetailBaseActivity.isCurrentDeviceConnect) {
            if (DeviceProtocolChecker.isTorreProtocol(DeviceDetailBaseActivity.device?.deviceProtocolType)) {
                ScaleDeviceManager2.sendDefaultWeight(SendStateCallback())
            } else {
                if (DeviceDetailBaseActivity.isCurrentDeviceConnect && DeviceProtocolChecker.isV4Protocol(
                        DeviceDetailBaseActivity.device?.deviceProtocolType
                    )
                ) {
                    ScaleDeviceManager.openWeighing()
                }
            }
        } else {
            if (DeviceDetailBaseActivity.isCurrentDeviceConnect && DeviceProtocolChecker.isV4Protocol(
                    DeviceDetailBaseActivity.device?.deviceProtocolType
                )
            ) {
                ScaleDeviceManager.openWeighing()
            }
        }
    }

    /**
     * Measuring is stopped first so that the listener is cleared and the scale is reset before the
     * screen closes.
     */
    override fun onBackPressed() {
        onStopMeasure()
        setResult(ResultCode.HOME_BODY_DATA_UPDATE.code)
        finish()
    }

    /**
     * A shutdown takes the same stop, result and finish path as back press.
     */
    override fun onDeviceShutdown() {
        onBackPressed()
    }

    override fun onDeviceDismiss() {

    }

}
