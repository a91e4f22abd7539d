/*
 * Callbacks for user sync and device presence. Every method has an empty default, so implementers
 * override only what they need.
 */
package unnamed

import com.norveto.ppscale.vo.PPUserModel

interface UserSyncCallback {
    fun onMembersCleared () {}

    fun onMembersLoaded(members: List<String>?) {}

    fun onUserAdded(userModel: PPUserModel? ) {}

    fun onSyncStarted() {}

    fun onSyncFinished() {}


    fun onSyncCancelled() {}

    fun onUserRemoved(userModel: PPUserModel? ) {}

    fun onDeviceReady() {}

    fun onDeviceLost() {}
}
