package unnamed

import com.norveto.ppscale.business.device.PPUnitType

/**
 * Every callback has a default (empty, or passing the event on to its other name), so implementers
 * override only the events they need.
 */
interface DeviceListener {
    fun onStart(){}
    fun onStop(){}
    fun onDeviceStateChanged(type: Int, state: Int, unitType: PPUnitType?){ onModeSwitched(type, state) }
    /** A mode report under the Torre detail screen's name. */
    fun onModeSwitched(type: Int, status: Int){}
    fun onMeasureStateChanged(type: Int, state: Int){}
    fun onConnectStateChanged(type: Int, state: Int){}
    fun onDataStateChanged(type: Int, state: Int){}
    fun onWifiStateChanged(ssid: String?, state: Int){}
    fun onBluetoothStateChanged(state: Int){}
    fun onNameChanged(type: String?){}
    /** Whether the scale is on a network: 1 joined, 0 not. */
    fun onWifiState(state: Int){}
    /** The scale's network name as read (state 0: read). */
    fun onSsidResult(ssid: String?, state: Int){}
    /** Whether the scale is on a network, under the names the settings screens use: 1 joined, 0 not. */
    fun onModeSwitch(state: Int){}
    fun onModeChange(mode: Int){}
    /** The scale's Wi-Fi MAC address. */
    fun onWifiMacReceived(wifiMac: String?){}
}
