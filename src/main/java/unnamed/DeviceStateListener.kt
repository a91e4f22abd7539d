/*
 * Listener for unit, device, sync and Wi-Fi SSID changes; every callback does nothing by default.
 */
package unnamed

import com.norveto.ppscale.business.device.PPUnitType

interface DeviceStateListener {
    fun onUnitStateChanged(type: Int, state: Int, unitType: PPUnitType?) {}
    fun onDeviceStateChanged(type: Int, state: Int) {}
    fun onSyncStateChanged(type: Int, state: Int) {}
    fun onWifiSsidChanged(ssid: String?) {}
}
