package unnamed

import com.dornenex.xin.db.bean.DeviceHistoryData

/**
 * History sync of a scale: start, the records, or failure. Screens override the events under the
 * names they know; the defaults pass each event on to its other names.
 */
interface HistoryListener {
    /**
     * Overriding a later name in a chain still catches calls made under an earlier one. Overriding
     * an earlier one cuts off the later ones.
     */
    fun onHistoryStart() { onStart() }
    fun onStart() { onSyncStart() }
    fun onSyncStart() {}

    fun onHistoryFail() { onFailed() }
    fun onFailed() { onSyncFailed() }
    fun onSyncFailed() {}

    fun onHistoryResult(historyDatas: MutableList<DeviceHistoryData>?) { onHistoryReceived(historyDatas) }
    fun onHistoryReceived(historyDatas: MutableList<DeviceHistoryData>?) { onHistoryData(historyDatas) }
    /**
     * Hands on a copy typed as nullable records; a null list stays null.
     */
    fun onHistoryData(historyDatas: List<DeviceHistoryData>?) { onSyncSuccess(historyDatas?.toMutableList<DeviceHistoryData?>()) }
    fun onSyncSuccess(historyDatas: MutableList<DeviceHistoryData?>?) {}

    /** The scale has no history to sync: it ends with no records. */
    fun onSyncComplete() { onHistoryReceived(mutableListOf()) }
}
