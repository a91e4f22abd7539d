/*
 * setupModeSwitch labels the screen and then draws both switches from MeasurementState. Each
 * navigate method reads the current state and asks the scale for the opposite. Its listener writes
 * the new state only on success and redraws either way. The new-protocol and legacy paths share
 * the same listeners, so whichever path the screen picks, MeasurementState changes the same way.
 */
package unnamed

import com.dornenex.device.ui.manager.MeasurementModeSwitchingActivity
import com.dornenex.device.ui.manager.MeasurementModeSwitchingActivity.MeasurementState

/**
 * The measurement mode screen's switches: body-fat measuring (kept in heartRateSate) and heart
 * rate (kept in safeModuleSate), each 0 when on and 1 when off. A tap asks the scale to flip the
 * module, through ScaleDeviceManager2's module switches (new protocol: module 1 the body fat, 2
 * the heart rate) or ScaleDeviceManager's function and mode switches (legacy: impedance and heart
 * rate), and the switch follows once the scale accepts.
 */
object MeasureModeNavigator {
    private const val BODY_FAT_MODULE = 1
    private const val HEART_RATE_MODULE = 2

    fun setupModeSwitch(activity: MeasurementModeSwitchingActivity) {
        activity.setBigTitle(AppSettings.translate("MO_SHI_QIE_HUAN"))
        activity.mMeasureBodyFatTitleSettingBar?.setLeftText(AppSettings.translate("TI_ZHI_CE_LIANG"))
        activity.mMeasurehHeartRateTitleSettingBar?.setLeftText(AppSettings.translate("XIN_LV_CE_LIANG"))
        activity.mMeasureBodyFatTips1?.text = AppSettings.translate("TI_ZHI_CE_LIANG_TIPS_1")
        activity.mMeasureBodyFatTips2?.text = AppSettings.translate("TI_ZHI_CE_LIANG_TIPS_2")
        activity.mMeasureHeartRateTips1?.text = AppSettings.translate("XIN_LV_CE_LIANG_TIPS_1")
        activity.mMeasureHeartRateTips2?.text = AppSettings.translate("XIN_LV_CE_LIANG_TIPS_2")
        activity.mMeasureHeartRateTips3?.text = AppSettings.translate("XIN_LV_CE_LIANG_TIPS_3")
        refreshModeView(activity)
    }

    fun refreshModeView(activity: MeasurementModeSwitchingActivity) {
        // This is posted to the UI thread because the result listeners call it as well as the
        // screen.
        activity.runOnUiThread {
            activity.mMeasureBodyFatModeSB?.isChecked = MeasurementState.heartRateSate == 0
            activity.mMeasureHeartRateModeSB?.isChecked = MeasurementState.safeModuleSate == 0
        }
    }

    fun navigateBodyFatNewProtocol(activity: MeasurementModeSwitchingActivity) {
        // A nonzero state means off, so the tap asks to turn the module on: heartRateSate 1 gives
        // on true and switchModuleOn(1), and on success the state becomes 0 and the switch shows
        // checked.
        val on = MeasurementState.heartRateSate != 0
        val listener = bodyFatResult(activity, on)
        if (on) ScaleDeviceManager2.switchModuleOn(BODY_FAT_MODULE, listener)
        else ScaleDeviceManager2.switchModuleOff(BODY_FAT_MODULE, listener)
    }

    fun navigateBodyFatLegacy(activity: MeasurementModeSwitchingActivity) {
        val on = MeasurementState.heartRateSate != 0
        // The legacy command takes the same code as the state: 0 switches on and 1 switches off.
        ScaleDeviceManager.setDeviceFunctionSwitch(if (on) 0 else 1, bodyFatResult(activity, on))
    }

    fun navigateHeartRateNewProtocol(activity: MeasurementModeSwitchingActivity) {
        // This reads safeModuleSate the same way, so a state of 0 means the tap switches module 2
        // off.
        val on = MeasurementState.safeModuleSate != 0
        val listener = heartRateResult(activity, on)
        if (on) ScaleDeviceManager2.switchModuleOn(HEART_RATE_MODULE, listener)
        else ScaleDeviceManager2.switchModuleOff(HEART_RATE_MODULE, listener)
    }

    fun navigateHeartRateLegacy(activity: MeasurementModeSwitchingActivity) {
        val on = MeasurementState.safeModuleSate != 0
        ScaleDeviceManager.setDeviceModeSwitch(if (on) 0 else 1, heartRateResult(activity, on))
    }

    /**
     * The body-fat result arrives through onMaternityModeSetResult, and on is captured at the
     * moment of the tap.
     */
    private fun bodyFatResult(activity: MeasurementModeSwitchingActivity, on: Boolean) = object : DeviceModeSwitchListener {
        override fun onMaternityModeSetResult(isSuccess: Boolean) {
            // On failure the kept state stays as it was and a translated toast is shown.
            if (isSuccess) MeasurementState.heartRateSate = if (on) 0 else 1
            else ToastUtils.show(AppSettings.translate("SHI_BAI"))
            // The view is redrawn either way, so after a failure the switch shows the kept state
            // again.
            refreshModeView(activity)
        }
    }

    private fun heartRateResult(activity: MeasurementModeSwitchingActivity, on: Boolean) = object : DeviceModeSwitchListener {
        override fun onHeartRateSetResult(isSuccess: Boolean) {
            if (isSuccess) MeasurementState.safeModuleSate = if (on) 0 else 1
            else ToastUtils.show(AppSettings.translate("SHI_BAI"))
            refreshModeView(activity)
        }
    }
}
