/*
 * A listener for history loading events. Every method has an empty default body, so implementers
 * override only the events they need.
 */
package unnamed

import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.DeviceHistoryData
import com.dornenex.xin.db.bean.UserInfo

interface HistoryCallback {
    fun onUserInfo(info: UserInfo?) {}
    fun onBodyFatHistory(historyDatas: List<BodyFat>?) {}
    fun onDeviceHistory(historyDatas: List<DeviceHistoryData>?) {}
    fun onHistoryEnd() {}
    fun onHistoryChange() {}
    fun onHistoryFail() {}
}
