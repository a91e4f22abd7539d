/*
 * connectDevice stores the screen's callback, registers the measure listener that forwards scale
 * events to it, and connects with the shared BLE listener. syncHistory gathers records into a new
 * list for each call and hands the list over only when the history ends. syncTime and setUnit both
 * send the user model together with a unit.
 */
package unnamed

import com.dornenex.xin.db.bean.DeviceHistoryData
import com.dornenex.xin.db.bean.UserInfo
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPDeviceModel

/**
 * The Coconut body-fat scales (connected, with history kept in the scale): one
 * CoconutPeripheralController, whose readings go to the screen's ScaleCallback.
 */
object CoconutScaleManager {
    val instance: CoconutScaleManager
        get() = this

    val controller = CoconutPeripheralController()
    var onScaleDataListener: ScaleCallback? = null

    /**
     * Only these four events are overridden, so other measure events, such as body fat, do not
     * reach the screen.
     */
    private val measureListener = object : ScaleMeasureListener {
        override fun onBodyBaseMeasured(bodyBaseModel: PPBodyBaseModel?, ppDeviceModel: PPDeviceModel?) {
            // A reading that is still changing goes to the screen as an update.
            onScaleDataListener?.onBodyBaseUpdated(bodyBaseModel)
        }

        override fun onMeasureCompleted(bodyBaseModel: PPBodyBaseModel?, ppDeviceModel: PPDeviceModel?) {
            // The locked reading goes to the screen as the received result.
            onScaleDataListener?.onBodyBaseReceived(bodyBaseModel)
        }

        override fun onOverWeight() {
            onScaleDataListener?.onOverWeight()
        }

        override fun onDeviceShutdown() {
            onScaleDataListener?.onDeviceShutdown()
        }
    }

    fun connectDevice(deviceModel: PPDeviceModel, onScaleDataListener: ScaleCallback) {
        // This replaces any earlier callback, and the measure listener reads this field at each
        // event, so the most recent screen gets the readings.
        this.onScaleDataListener = onScaleDataListener
        controller.addDataChangeListener(measureListener)
        controller.connectDevice(deviceModel, DeviceManager.bleListener)
    }

    /** The records the scale keeps, handed over together at the end; a scale without history fails at once. */
    fun syncHistory(onHistoryDataListener: HistoryListener?) {
        // Support is checked against the device model the controller currently holds.
        if (!controller.isHistorySupported(controller.deviceModel)) {
            onHistoryDataListener?.onHistoryFail()
            return
        }
        onHistoryDataListener?.onHistoryStart()
        // A new list for each call keeps records from an earlier sync out of this one.
        val records = mutableListOf<DeviceHistoryData>()
        controller.requestHistoryData(object : HistoryCallback2() {
            override fun onHistoryData(bodyBaseModel: PPBodyBaseModel, dateTime: String?) {
                // A null dateTime is parsed as an empty string, and the record is still added.
                records.add(BodyFatConverter.toDeviceHistoryData(bodyBaseModel, DateUtils.parseDateWithPattern(dateTime ?: "", "yyyy-MM-dd HH:mm:ss")))
            }

            override fun onHistoryEnd(deviceModel: PPDeviceModel?) {
                // The same list that was filled is handed over, not a copy.
                onHistoryDataListener?.onHistoryResult(records)
            }

            override fun onHistoryFail() {
                onHistoryDataListener?.onHistoryFail()
            }
        })
    }

    /** The scale takes the time with the user and unit command, sent again for the current user. */
    fun syncTime(sendResultCallBack: SendResultCallback?) {
        // Without a stored user for AppSettings.uid nothing is sent, and the send callback is
        // never called.
        val user = UserInfoRepository.instance.getUserByUid(AppSettings.uid) ?: return
        // AppSettings.weightUnit is an index that DeviceProtocolChecker turns into the unit type.
        setUnit(DeviceProtocolChecker.unitFromIndex(AppSettings.weightUnit), user, sendResultCallBack)
    }

    fun setUnit(unitType: PPUnitType, user: UserInfo, sendResultCallBack: SendResultCallback?) {
        // The app's user is converted to the scale's user model before it is sent with the unit.
        controller.sendUserInfo(unitType, BodyFatConverter.userInfoToPPUserModel(user), sendResultCallBack)
    }
}
