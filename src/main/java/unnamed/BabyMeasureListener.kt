package unnamed

import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.Device

/**
 * The baby measurement (holding the baby) screen's view of the scale; step is the measurement
 * step: the adult alone first, then the adult holding the baby.
 */
interface BabyMeasureListener {
    fun onOverWeight()

    /**
     * deviceInfo and unitInt may be null. step tells which of the two weighings the reading
     * belongs to.
     */
    fun onProcess(step: Int, weight: Double, deviceInfo: Device?, unitInt: Int?)

    fun onBabyLocked(step: Int, bodyFat: BodyFat?, device: Device?, isHeartEnd: Boolean)

    fun onDeviceShutdown()

    fun onDeviceDismiss()
}
