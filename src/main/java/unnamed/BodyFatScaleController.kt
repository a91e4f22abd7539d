/*
 * Singleton that wraps one BleScanDevice and relays its measurement callbacks to a single
 * ScaleDataListener. connectDevice and reconnectDevice store the listener and register
 * bodyDataCallback, then either pass hex data to the device or connect by MAC.
 */
package unnamed

import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPDeviceModel

/**
 * 体脂秤蓝牙控制
 */
object BodyFatScaleController {


    /**
     * 更新最终数据
     */
    val bodyDataCallback = object : ScaleMeasureListener {
        override fun onMeasureCompleted(bodyBaseModel: PPBodyBaseModel?, deviceModel: PPDeviceModel?) {
            // Finished results go to onBodyBaseReceived; with no listener set, the null-safe call
            // drops them.
            scaleDataListener?.onBodyBaseReceived(bodyBaseModel)

        }

        override fun onBodyBaseMeasured(bodyBaseModel: PPBodyBaseModel?, deviceModel: PPDeviceModel?) {
            scaleDataListener?.onBodyBaseUpdated(bodyBaseModel)
        }

        override fun onBodyBaseFinal(bodyBaseModel: PPBodyBaseModel?, deviceModel: PPDeviceModel?) {

        }
    }


    /**
     * 连接目标蓝牙设备
     *
     */
    fun connectDevice(deviceModel: PPDeviceModel, hex: String?,
                      onScaleDataListener: ScaleDataListener
    ) {
        // This is set before the device calls below, so any callback they trigger reaches this
        // listener.
        scaleDataListener = onScaleDataListener
        bleManager?.setDeviceModel(deviceModel)
        bleManager?.addDataChangeListener(bodyDataCallback)
        bleManager?.onDataReceived(hex)
    }

    /**
     * 连接目标蓝牙设备
     */
    fun reconnectDevice(
        deviceModel: PPDeviceModel,
        onScaleDataListener: ScaleDataListener
    ) {
        scaleDataListener = onScaleDataListener
        bleManager?.addDataChangeListener(bodyDataCallback)
        bleManager?.connectByAddress(deviceModel.deviceMac, DeviceManager.bleListener)
    }

    var bleManager: BleScanDevice? = null

    /**
     * Initializers run in textual order, so this block runs after the null initializer above and
     * its instance is kept; placed earlier, it would be reset to null.
     */
    init {
        if (bleManager == null) {
            bleManager = BleScanDevice()
        }
    }

    var scaleDataListener: ScaleDataListener? = null
        private set

    /**
     * 计量单位
     */
    fun setUnitConfig(userUnit: PPUnitType, mode: Int, address: String) {
        bleManager?.setUserUnit(userUnit, mode, address)
    }

    /**
     * 测量完成
     */
    fun disconnect() {
        bleManager?.startMeasurement()
    }

    /**
     * Passing null detaches the listener, so later results are discarded.
     */
    fun setOnScaleDataListener(onScaleDataListener: ScaleDataListener?) {
        scaleDataListener = onScaleDataListener


    }

}
