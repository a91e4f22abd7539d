package unnamed

import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.Device

/**
 * The measuring screen's view of the scale: the device detail screen (ActivityHelper) and the
 * sync helper hand each event of the connected scale to the listener that EventBusManager holds.
 */
interface DeviceEventListener {
    /** A weight that is not yet steady, in kg, with the scale and its unit. */
    fun onProcess(weight: Double, deviceInfo: Device?, unitInt: Int?)

    /** The user list is being written to the scale before the measurement. */
    fun onSyncUserInfo()

    /**
     * Ends the sync that onSyncUserInfo began. EventBusManager.getSyncListener hands both calls to
     * the same measuring screen, so this arrives only while that screen is set.
     */
    fun onSyncUserInfoEnd()

    /** The scale has started weighing. */
    fun onWeightMeasureing()

    /** The weight is over the scale's range ("OverLoad") or the scale reports an error ("Err"). */
    fun onOverWeight(msg: String)

    /** The reading is locked; isHeartEnd is true once the heart rate (if any) is done too. */
    fun onLocked(bodyFat: BodyFat?, device: Device?, isHeartEnd: Boolean)

    /** The weight is steady and the scale measures the impedance. */
    fun onImpedanceFatting()

    /** The scale disconnected. */
    fun onDeviceDismiss()

    /** The scale switched itself off. */
    fun onDeviceShutdown()
}
