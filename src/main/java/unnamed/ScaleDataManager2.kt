/*
 * Holds one shared ScaleBleConnector and forwards some of its measurement events to whichever
 * ScaleDataListener is currently set. It also passes connection, unit-sync and send-result
 * requests on to the connector. startScaleConnection installs the caller's listener before it
 * registers the forwarding listener and connects.
 */
package unnamed

import com.dornenex.xin.db.bean.UserInfo
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPBodyFatModel
import com.norveto.ppscale.vo.PPDeviceModel

object ScaleDataManager2 {
    val instance: ScaleDataManager2 get() = this
    /**
     * Created in init; every call below uses ?., so a null connector makes them do nothing.
     */
    var scaleManager: ScaleBleConnector? = null
    /**
     * Only one listener is kept: setting a new one replaces the old, and null stops all
     * forwarding.
     */
    var scaleCallback: ScaleDataListener? = null
        private set

    init {
        // Initialize scaleManager
        if (scaleManager == null) {
            scaleManager = ScaleBleConnector()
        }
    }

    val scaleDataListener = object : ScaleMeasureListener {
        // Live readings go to onBodyBaseUpdated and the completed reading to onBodyBaseReceived;
        // deviceModel is dropped in both.
        override fun onBodyBaseMeasured(
            bodyBaseModel: PPBodyBaseModel?,
            deviceModel: PPDeviceModel?
        ) {
            scaleCallback?.onBodyBaseUpdated(bodyBaseModel)
        }

        // Start, failure, shutdown and impedance events only run the interface's default bodies
        // and are not forwarded.
        override fun onMeasureStarted() {
            super.onMeasureStarted()

        }

        override fun onMeasureCompleted(
            bodyBaseModel: PPBodyBaseModel?,
            deviceModel: PPDeviceModel?
        ) {
            scaleCallback?.onBodyBaseReceived(bodyBaseModel)
        }

        override fun onMeasureFailed() {
            super.onMeasureFailed()

        }

        override fun onDeviceShutdown() {
            super.onDeviceShutdown()
        }

        override fun onImpedanceFatting() {
            super.onImpedanceFatting()
        }

        override fun onBodyFatMeasured(bodyFatModel: PPBodyFatModel?) {
            scaleCallback?.onBodyFatReceived(bodyFatModel)
        }

        override fun onBodyBaseFinal(bodyBaseModel: PPBodyBaseModel?, deviceModel: PPDeviceModel?) {
        }
    }

    fun logMessage(msg: String) {
        AppLogger.info("msg:$msg")
    }

    /**
     * Set the callback for the scale data
     * @param scaleCallback the callback
     */
    fun setOnScaleDataListener(scaleCallback: ScaleDataListener?) {
        this.scaleCallback = scaleCallback
    }

    /**
     * Connect to the scale
     * @param deviceModel the device model
     * @param onScaleDataListener the data listener
     */
    fun startScaleConnection(
        deviceModel: PPDeviceModel,
        onScaleDataListener: ScaleDataListener
    ) {
        // The listener is set before connecting, so events raised during the connection reach the
        // new caller.
        setOnScaleDataListener(onScaleDataListener)
        scaleManager?.addDataChangeListener(scaleDataListener)
        scaleManager?.connectDevice(deviceModel, DeviceManager.bleListener)
    }

    /**
     * Set the callback for the send result
     * @param sendResultCallback the callback
     */
    fun setResultCallback(sendResultCallback: SendResultCallback?) {
        scaleManager?.sendWithResultCallback(sendResultCallback)
    }

    fun sendUserInfoWithUnit(
        unitType: PPUnitType,
        userModel: UserInfo, sendResultCallBack: SendResultCallback
    ) {
        // UserInfo is converted to the scale's user model on each call, before the unit is sent.
        scaleManager?.syncUnit(
            unitType,
            BodyFatConverter.userInfoToPPUserModel(userModel),
            sendResultCallBack
        )
    }

}
