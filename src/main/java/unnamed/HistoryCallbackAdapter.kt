/*
 * Collects history records into ScaleDeviceManager's shared historyData list as they arrive. When
 * the transfer ends, it hands that list to the listener, empties it and asks the device to delete
 * its stored history.
 */
package unnamed

import com.norveto.ppscale.vo.PPBodyBaseModel
import com.norveto.ppscale.vo.PPDeviceModel

/**
 * Collects history records and hands them to the listener when the transfer ends.
 */
class HistoryCallbackAdapter(private val historyListener: HistoryListener?) : HistoryCallback2() {

    override fun onHistoryData(bodyBase: PPBodyBaseModel, date: String?) {
        ScaleDeviceManager.logMessage("monitorHistoryData weight: ${bodyBase.weight} dateTime:${date}")
        // A null date is passed to the parser as an empty string, using the same pattern.
        val data = BodyFatConverter.toDeviceHistoryData(bodyBase, DateUtils.parseDateWithPattern(date ?: "", "yyyy-MM-dd HH:mm:ss"))
        ScaleDeviceManager.historyData?.add(data)
    }

    override fun onHistoryEnd(deviceModel: PPDeviceModel?) {
        ScaleDeviceManager.logMessage("monitorHistoryEnd")
        historyListener?.onHistoryResult(ScaleDeviceManager.historyData)
        // Clearing after the callback leaves the shared list empty for the next sync, and the
        // deletion that follows passes no result callback.
        ScaleDeviceManager.historyData?.clear()
        ScaleDeviceManager.deleteHistory(null)
    }

    override fun onHistoryFail() {
        ScaleDeviceManager.logMessage("monitorHistoryFail")
        historyListener?.onHistoryFail()
    }
}
