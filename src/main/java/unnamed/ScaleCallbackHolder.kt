/*
 * Routes scale measurement events to one stored ScaleCallback. startMeasure and bindDevice replace
 * that listener, register the shared scaleCallback with the BleScanDevice, then either feed it a
 * hex data string or connect by MAC address. Results then reach whichever listener was stored
 * last.
 */
package unnamed

import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPDeviceModel

object ScaleCallbackHolder {

    var onScaleDataListener: ScaleCallback? = null
    var scaleManager: BleScanDevice? = null


    /**
     * Completed results go to onBodyBaseReceived and in-progress ones to onBodyBaseUpdated;
     * onBodyBaseFinal is dropped, and the device model is never passed on.
     */
    val scaleCallback: ScaleMeasureListener = object : ScaleMeasureListener {
        override fun onMeasureCompleted(
            bodyBaseModel: PPBodyBaseModel?,
            baseSource: PPDeviceModel?
        ) {
            onScaleDataListener?.onBodyBaseReceived(bodyBaseModel)
        }

        override fun onBodyBaseFinal(
            bodyBaseModel: PPBodyBaseModel?,
            deviceModel: PPDeviceModel?
        ) {
        }

        override fun onBodyBaseMeasured(
            bodyBaseModel: PPBodyBaseModel?,
            baseSource: PPDeviceModel?
        ) {
            onScaleDataListener?.onBodyBaseUpdated(bodyBaseModel)
        }
    }

    /**
     * scaleManager starts null, so a BleScanDevice is always created when the object initializes.
     */
    init {
        if (scaleManager == null) {
            scaleManager = BleScanDevice()
        }
    }

    /**
     *  开始测量
     */
    fun startMeasure(
        device: PPDeviceModel,
        hex: String?,
        onScaleDataListener: ScaleCallback
    ) {
        this.onScaleDataListener = onScaleDataListener
        // The device model is set before the data is fed in.
        scaleManager?.setDeviceModel(device)
        scaleManager?.addDataChangeListener(scaleCallback)
        scaleManager?.onDataReceived(hex)
    }

    /**
     *  用于绑定蓝牙秤设备
     *  @param deviceModel 蓝牙设备实体类
     */
    fun bindDevice(
        deviceModel: PPDeviceModel,
        onScaleDataListener: ScaleCallback
    ) {
        this.onScaleDataListener = onScaleDataListener
        scaleManager?.addDataChangeListener(scaleCallback)
        scaleManager?.connectByAddress(deviceModel.deviceMac, DeviceManager.bleListener)
    }


}
