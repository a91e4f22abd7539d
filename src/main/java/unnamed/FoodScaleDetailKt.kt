/*
 * Extension functions that tie the food-scale detail screen to DeviceManager.
 * registerConnectListener keeps connection state in the activity's static fields and updates the
 * status view. Once BLE is ready it attaches a measure listener that writes live and final weights
 * into the screen's fields and views. saveWeightRecord turns the last weight into a record
 * appended to the H5 screen's static list. resumeConnection registers both listeners again unless
 * the activity is going away.
 */
package unnamed

import android.view.View
import com.dornenex.device.ui.manager.detail.FoodScaleDetailActivity
import com.dornenex.device.ui.manager.detail.FoodScaleMeasureH5Activity
import com.dornenex.device.ui.manager.detail.SingleWeightData
import com.dornenex.xin.db.bean.Device
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPScaleDefine
import com.norveto.ppscale.vo.PPScaleSendState
import java.util.UUID

/**
 * Each call builds a fresh listener bound to this activity. onMeasuring starts the rotating
 * indicator only when isLoadingMeasuring is false, and onMeasureResult hides it and clears the
 * flag, so each measuring session starts it once.
 */
internal fun FoodScaleDetailActivity.createMeasureListener(): FoodScaleListener {
    return object : FoodScaleListener {
        override fun onMeasuring(weight: Double, voiceValue: String?, voiceUnit: String?, unitType: PPUnitType?, connectType: Int) {
            showBroadcastConnected(connectType)
            allNum = weight
            // A null display value becomes "--" both on screen and in mMeasureWeight, which
            // saveWeightRecord later copies into the record.
            mMeasureWeight = voiceValue ?: "--"
            mFoodMeasureValueTV?.text = voiceValue ?: "--"
            mUnitText = DeviceProtocolChecker.unitLabel(unitType)
            mUnitType = unitType
            mUnitStrTV?.text = mUnitText
            if (!isLoadingMeasuring) {
                isLoadingMeasuring = true
                mMeasuringAnimaIV?.visibility = View.VISIBLE
                showRotateAnimator(mMeasuringAnimaIV)
            }
        }

        override fun onMeasureResult(weight: Double, voiceValue: String?, voiceUnit: String?, unitType: PPUnitType?, device: Device?, connectType: Int) {
            allNum = weight
            mFoodMeasureValueTV?.text = voiceValue ?: "--"
            mUnitText = DeviceProtocolChecker.unitLabel(unitType)
            mMeasureWeight = voiceValue ?: "--"
            mUnitType = unitType
            mUnitStrTV?.text = mUnitText
            mMeasuringAnimaIV?.visibility = View.GONE
            isLoadingMeasuring = false
        }

        override fun onError() {
            // Only the value text changes; the unit, the stored weight and the indicator keep
            // their previous state.
            mFoodMeasureValueTV?.text = "Err"
        }
    }
}

internal fun FoodScaleDetailActivity.bindMeasureListener() {
    // Does nothing while no current device is set.
    FoodScaleDetailActivity.mCurrentDevice?.let { DeviceManager.observeFoodScale(it, createMeasureListener()) }
}

internal fun FoodScaleDetailActivity.showBroadcastConnected(connectType: Int) {
    // Broadcast readings switch the status view to connected only if it is not yet selected. A
    // null view is skipped because null is not equal to false.
    if (connectType == PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeBroadcast.type) {
        if (mFoodScaleConnectStatusSTV?.isSelected == false) {
            mFoodScaleConnectStatusSTV?.text = AppSettings.instance.translate("YI")
            mFoodScaleConnectStatusSTV?.isSelected = true
        }
    }
}

internal fun FoodScaleDetailActivity.registerConnectListener() {
    DeviceManager.setOnScaleConnectStatusListener(object : ScaleConnectListener {
        override fun onDeviceConnected(device: Device?) {
            // The device is stored even when null, but refreshScale below runs only for a non-null
            // device.
            FoodScaleDetailActivity.mCurrentDevice = device
            FoodScaleDetailActivity.mCurrentFoodDeviceIsConnect = true
            updateConnectStatusView()
            device?.let { DeviceManager.refreshScale() }
        }

        override fun onBleReady() {
            bindMeasureListener()
        }

        override fun onRequestInfo() {
            // Whatever the send state, the switch command is sent only if DeviceManager still has
            // a current device when the callback arrives.
            DeviceManager.requestScaleInfo(object : SendResultCallback {
                override fun onResult(sendState: PPScaleSendState?) {
                    if (DeviceManager.currentDevice != null) {
                        DeviceManager.setFishSwitch(true, null)
                    }
                }
            })
        }

        override fun onDisconnected() {
            FoodScaleDetailActivity.mCurrentFoodDeviceIsConnect = false
            updateConnectStatusView()
            onDisconnectToSearch()
        }

        override fun onConnectFailed() {
            FoodScaleDetailActivity.mCurrentFoodDeviceIsConnect = false
            updateConnectStatusView()
        }
    })
}

internal fun FoodScaleDetailActivity.saveWeightRecord() {
    // Only positive weights are saved; for example allNum 0.0 shows the warning toast and adds
    // nothing.
    if (allNum > 0) {
        val id = UUID.randomUUID().toString()
        val appSettings = AppSettings.instance
        val userInfo = appSettings.uid
        val currentTime = System.currentTimeMillis()
        val singleWeightData =
            SingleWeightData(allNum, mUnitText, mMeasureWeight, id, currentTime, userInfo, FoodScaleDetailActivity.mCurrentDevice?.deviceMac ?: "", FoodScaleDetailActivity.mCurrentDevice?.deviceType ?: 0)
        // The list is held statically on the H5 activity, so records outlive this screen instance.
        FoodScaleMeasureH5Activity.foodWeightListH5.add(singleWeightData)
        mHasNewDataSpv?.visibility = View.VISIBLE
        mMeasureWeightDataSB?.setRightText(mMeasureWeight + mUnitText)
        ToastUtils.show(appSettings.translate("ZHONG_LIANG_JI_LU") + " +1")
        return
    }
    ToastUtils.show(AppSettings.instance.translate("ZHONG_LIANG_BI_XU_DA_YU_LING"))
}

internal fun FoodScaleDetailActivity.resumeConnection() {
    // Skips registration on an activity that is finishing or destroyed, so no listener captures a
    // dead screen.
    if (isDestroyed || isFinishing) return
    registerConnectListener()
    rebindMeasureListener()
}

internal fun FoodScaleDetailActivity.rebindMeasureListener() {
    FoodScaleDetailActivity.mCurrentDevice?.let { DeviceManager.observeFoodScale(it, createMeasureListener()) }
}

internal fun FoodScaleDetailActivity.updateConnectStatusView() {
    if (FoodScaleDetailActivity.mCurrentFoodDeviceIsConnect) {
        mFoodScaleConnectStatusSTV?.text = AppSettings.instance.translate("YI")
        mFoodScaleConnectStatusSTV?.isSelected = true
    } else {
        mFoodScaleConnectStatusSTV?.text = AppSettings.instance.translate("WEI_LIAN_JIE")
        mFoodScaleConnectStatusSTV?.isSelected = false
    }
}
