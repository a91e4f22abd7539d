package unnamed

import com.norveto.ppscale.business.ble.configWifi.PPConfigWifiAppleStateMenu
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPWifiModel

/**
 * @Description:  WiFi配网过程中的回调接口
 */
interface WifiConfigCallback {
    /**
     * Every method has an empty default, so an implementation overrides only the steps it needs.
     */
    fun onStateMenu(stateMenu: PPConfigWifiAppleStateMenu?) {}
    fun onWifiList(wifiModels: List<PPWifiModel>?) {}
    /**
     * The failure state defaults to 0 when none is given.
     */
    fun monitorWiFiListFail(state: Int? = 0) {}
    fun onSsidChosen(ssid: String?, deviceModel: PPDeviceModel?) {}
    fun onPasswordEntered(password: String?, deviceModel: PPDeviceModel?) {}
    fun onSnChosen(sn: String?, deviceModel: PPDeviceModel?) {}
    fun onConfigDone() {}
    fun onStart() {}
}
