/*
 * Callbacks for the WiFi provisioning flow. Each step or value the scale reports has its own
 * method. Every method has an empty default body, so an implementer overrides only the events it
 * needs.
 */
package unnamed

import com.norveto.ppscale.business.ble.configWifi.PPConfigWifiAppleStateMenu
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPWifiModel

/**
 * @Description:  WiFi配网过程中的回调接口
 */
interface WifiConfigCallback {
    fun onConfigState(stateMenu: PPConfigWifiAppleStateMenu?) {}
    fun onWifiListReceived(wifiModels: List<PPWifiModel>?) {}
    /**
     * When a caller omits state, it defaults to 0.
     */
    fun onWifiListStatus(state: Int? = 0) {}
    fun onSsidReceived(ssid: String?, deviceModel: PPDeviceModel?) {}
    fun onPasswordReceived(password: String?, deviceModel: PPDeviceModel?) {}
    fun onSnReceived(sn: String?, deviceModel: PPDeviceModel?) {}
    fun onConfigComplete() {}
    fun onStart() {}
    fun onDeviceNameReceived(name: String?, deviceModel: PPDeviceModel?) {}
    fun onConfigValueReceived(value: String?, deviceModel: PPDeviceModel?) {}
    /** F7 00: the scale joined the network. */
    fun onF700Received() {}
    /** F8 00: the scale could not join the network. */
    fun onF800Received() {}
    fun onServerDomainModified() {}
    fun onStatusReceived(integer: Int?) {}
}
