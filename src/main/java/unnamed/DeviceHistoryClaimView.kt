/*
 * Callbacks through which the device history claim results reach the view.
 */
package unnamed

import com.dornenex.xin.db.bean.DeviceHistoryData

interface DeviceHistoryClaimView : RepositoryCallback {
    fun handleClaimDataSuccess(claimList: List<DeviceHistoryData>)
    fun getDeviceHistoryClaimDataSuccess(data: List<DeviceHistoryData>)
}
