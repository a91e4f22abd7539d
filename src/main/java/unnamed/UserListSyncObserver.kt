/*
 * Handles the server's reply to the user sync request. It resets the activity's deletion cursor to
 * 0 and then deletes the returned user IDs from the scale one at a time.
 */
package unnamed

import com.dornenex.device.ui.bind.DeviceBindingConnectActivity
import com.dornenex.network.net.NetDataObserverImpl

class UserListSyncObserver(
    private val activity: DeviceBindingConnectActivity,
    private val memberIDs: List<String>?
) : NetDataObserverImpl<Array<String>>() {

    override fun onResponse(userIDs: Array<String>?, serverCode: Int) {
        AppLogger.info("${activity.TAG}  getUserList syncUser 待删除 memberIDs:$memberIDs")
        activity.deleteNum = 0
        deleteUsersSequentially(activity, userIDs)
    }
}
