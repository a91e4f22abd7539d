package unnamed

import com.dornenex.xin.db.bean.Device

/**
 * Connection state of the current scale (DeviceManager.bleListener and the managers report it).
 * Each screen overrides the events under the names it knows; an event told under another name
 * reaches them through the defaults, which pass it on.
 */
interface ScaleConnectListener {
    /** Connected: the stored device of that scale (null if it is not stored). */
    fun onConnected(device: Device?) { onDeviceConnected(device) }
    /**
     * Overriding any one of the three connected names catches the event: onConnected(device) falls
     * to onDeviceConnected, then to onConnected().
     */
    fun onDeviceConnected(device: Device?) { onConnected() }
    fun onConnected() {}

    fun onConnecting() { onPPBleWorkStateConnecting() }
    fun onPPBleWorkStateConnecting() {}

    fun onDisconnected() {}
    fun onConnectFailed() {}

    fun onSearchCanceled() { onPPBleStateSearchCanceled() }
    fun onPPBleStateSearchCanceled() {}

    fun onSearchTimeout() { onPPBleWorkSearchTimeOut() }
    fun onPPBleWorkSearchTimeOut() {}

    /** Notifications are on: the scale takes commands (a body scale syncs unit and time, a food scale binds its readings). */
    fun onWritable() {
        // Both names hear the writable event, onSyncStart first.
        onSyncStart()
        onBleReady()
    }
    fun onSyncStart() {}
    fun onBleReady() {}
    fun onSyncError() {}

    /** The MTU is settled. */
    fun onMtuChanged() {
        // Both names hear the settled MTU, onMtuSuccess before onRequestInfo.
        onMtuSuccess()
        onRequestInfo()
    }
    fun onMtuSuccess() {}
    fun onRequestInfo() {}
}
