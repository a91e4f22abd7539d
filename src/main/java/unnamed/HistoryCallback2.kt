package unnamed

import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPDeviceModel

/** Readings stored in the scale, one by one, then the end of the history; and the scale's notice that it keeps new ones. */
abstract class HistoryCallback2 {
    abstract fun onHistoryData(bodyBaseModel: PPBodyBaseModel, dateTime: String?)
    /**
     * Called once after the last record. Every default is empty, so only onHistoryData must be
     * implemented.
     */
    open fun onHistoryEnd(deviceModel: PPDeviceModel?) {}
    open fun onHistoryFail() {}
    open fun onHistoryNotice() {}
}
