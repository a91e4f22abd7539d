package unnamed

import com.dornenex.xin.db.bean.UserInfo

/**
 * Every callback defaults to a no-op, so implementers override only what they need.
 */
interface SyncProgressListener {
    fun onStart() {}
    fun onItemProgress(userInfo: UserInfo?, total: Int, currentNumber: Int) {}
    fun onFinish() {}
    fun onPause() {}
    fun onResume() {}
    fun onStop() {}
}
