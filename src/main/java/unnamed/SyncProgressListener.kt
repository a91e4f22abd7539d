package unnamed

import com.dornenex.xin.db.bean.UserInfo

/**
 * Every callback has a default (a no-op, or passing the event on to its other name), so implementers
 * override only what they need.
 */
interface SyncProgressListener {
    fun onStart() {}
    fun onItemProgress(userInfo: UserInfo?, total: Int, currentNumber: Int) {}
    fun onFinish() { onUserSynced() }
    fun onPause() {}
    fun onResume() {}
    fun onStop() { onSyncError() }

    /** The end of a sync under the Torre detail screen's names: the scale took the user, or the sync stopped. */
    fun onUserSynced() {}
    fun onSyncError() {}
}
