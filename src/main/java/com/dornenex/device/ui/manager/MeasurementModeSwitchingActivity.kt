/*
 * Shows a scale's two measurement-mode switches and sends taps on them to mode screens chosen by
 * the device's protocol. The device and both mode states live in the companion object, so the
 * device has to be stored there before this screen opens. initView asks the matching scale manager
 * for the current switches. Its callbacks store each state as 0 for open or 1 for closed, then
 * redraw through MeasureModeNavigator. onDestroy clears the stored device.
 */
package com.dornenex.device.ui.manager

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dornenex.layout.widget.view.SettingBar
import com.dornenex.layout.widget.view.SwitchButton
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.device.R
import unnamed.DeviceModeSwitchListener
import unnamed.DeviceProtocolChecker
import unnamed.MeasureModeNavigator
import unnamed.ScaleDeviceManager
import unnamed.ScaleDeviceManager2

class MeasurementModeSwitchingActivity : AppActivity() {
    /**
     * Each view is looked up on first use, which must come after the layout from getLayoutId is
     * set; the nullable type lets a missing id give null instead of a crash on access.
     */
    val mMeasureBodyFatModeSB: SwitchButton? by lazy {
        findViewById(R.id.mMeasureBodyFatModeSB)
    }

    val mMeasureHeartRateModeSB: SwitchButton? by lazy {
        findViewById(R.id.mMeasureHeartRateModeSB)
    }

    val mMeasureBodyFatTitleSettingBar: SettingBar? by lazy {
        findViewById(R.id.mMeasureBodyFatTitleSettingBar)
    }

    val mMeasurehHeartRateTitleSettingBar: SettingBar? by lazy {
        findViewById(R.id.mMeasurehHeartRateTitleSettingBar)
    }

    val mModeTipsLL: LinearLayout? by lazy {
        findViewById(R.id.mModeTipsLL)
    }

    val mMeasureBodyFatTips1: TextView? by lazy {
        findViewById(R.id.mMeasureBodyFatTips1)
    }

    val mMeasureBodyFatTips2: TextView? by lazy {
        findViewById(R.id.mMeasureBodyFatTips2)
    }

    val mMeasureHeartRateTips1: TextView? by lazy {
        findViewById(R.id.mMeasureHeartRateTips1)
    }

    val mMeasureHeartRateTips2: TextView? by lazy {
        findViewById(R.id.mMeasureHeartRateTips2)
    }

    val mMeasureHeartRateTips3: TextView? by lazy {
        findViewById(R.id.mMeasureHeartRateTips3)
    }

    val mMeasureBodyFatTips1_img: ImageView? by lazy {
        findViewById(R.id.mMeasureBodyFatTips1_img)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_measure_mode_switch_layout
    }

    override fun initData() {
    }

    override fun initView() {
        MeasureModeNavigator.setupModeSwitch(this)
        // Each title bar and its switch share one handler, and onClick sends both to the same
        // branch.
        setOnClickListener(
            mMeasureBodyFatTitleSettingBar,
            mMeasurehHeartRateTitleSettingBar,
            mMeasureBodyFatModeSB,
            mMeasureHeartRateModeSB
        )
        // The protocol picks the manager to query: ScaleDeviceManager2 for the new protocol,
        // ScaleDeviceManager for the legacy one; when neither check passes, no query is sent and
        // both states keep whatever the companion already holds.
        if (DeviceProtocolChecker.isNewProtocol(mDeviceInfo?.deviceProtocolType)) {
            ScaleDeviceManager2.getMeasureBodyFatModuleSwitch(object : DeviceModeSwitchListener {
                override fun onBodyFatModuleSwitched(isOpen: Boolean) {
                    // An open body-fat module stores 0 in heartRateSate and a closed one stores 1;
                    // for example, isOpen true gives 0 before the view is redrawn.
                    heartRateSate = if (isOpen) 0 else 1
                    MeasureModeNavigator.refreshModeView(this@MeasurementModeSwitchingActivity)
                }

                override fun onHeartRateModuleSwitched(isOpen: Boolean) {
                    safeModuleSate = if (isOpen) 0 else 1
                    // The scale's answer carries both states: a chained heart-rate query, answered
                    // the same way, would start the next one without end. The switches are shown.
                    MeasureModeNavigator.refreshModeView(this@MeasurementModeSwitchingActivity)
                }
            })
        } else if (DeviceProtocolChecker.isLegacyProtocol(mDeviceInfo?.deviceProtocolType)) {
            // Same callback mapping as the new-protocol branch; only the manager that sends the
            // query differs.
            ScaleDeviceManager.getMeasureBodyFatModuleSwitch(object : DeviceModeSwitchListener {
                override fun onBodyFatModuleSwitched(isOpen: Boolean) {
                    heartRateSate = if (isOpen) 0 else 1
                    MeasureModeNavigator.refreshModeView(this@MeasurementModeSwitchingActivity)
                }

                override fun onHeartRateModuleSwitched(isOpen: Boolean) {
                    safeModuleSate = if (isOpen) 0 else 1
                    MeasureModeNavigator.refreshModeView(this@MeasurementModeSwitchingActivity)
                }
            })
        }
    }

    /**
     * These values are shared by every instance of this activity for the life of the process; both
     * mode states start at 0, the same value written for an open module.
     */
    companion object MeasurementState {
        var safeModuleSate: Int = 0
        var heartRateSate: Int = 0
        /**
         * initView and onClick read this to pick the protocol, and nothing in this class assigns
         * it, so callers set it before starting the activity.
         */
        var mDeviceInfo: Device? = null
    }

    /**
     * A tap on a title bar or its switch opens the matching mode screen for the device's protocol;
     * with neither protocol matched, or for any other view, the tap does nothing.
     */
    override fun onClick(view: View) {
        when {
            (view == mMeasureBodyFatTitleSettingBar || view == mMeasureBodyFatModeSB) -> {
                when {
                    DeviceProtocolChecker.isNewProtocol(mDeviceInfo?.deviceProtocolType) -> {
                        MeasureModeNavigator.navigateBodyFatNewProtocol(this)
                    }

                    DeviceProtocolChecker.isLegacyProtocol(mDeviceInfo?.deviceProtocolType) -> {
                        MeasureModeNavigator.navigateBodyFatLegacy(this)
                    }
                }
            }

            (view == mMeasurehHeartRateTitleSettingBar || view == mMeasureHeartRateModeSB) -> {
                when {
                    DeviceProtocolChecker.isNewProtocol(mDeviceInfo?.deviceProtocolType) -> {
                        MeasureModeNavigator.navigateHeartRateNewProtocol(this)
                    }

                    DeviceProtocolChecker.isLegacyProtocol(mDeviceInfo?.deviceProtocolType) -> {
                        MeasureModeNavigator.navigateHeartRateLegacy(this)
                    }
                }
            }

            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared device after the base teardown means a later launch must assign
        // mDeviceInfo again, or both protocol checks receive null.
        mDeviceInfo = null
    }
}
