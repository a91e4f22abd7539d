package unnamed

import com.norveto.ppscale.business.ble.configWifi.PPConfigStateMenu
import com.norveto.ppscale.vo.PPWifiModel

/**
 * Wi-Fi setup of a scale as the setup screens hear it: the networks the scale sees, a state code
 * reported on the way, and the result (with the scale's SN on success). The defaults pass each
 * event on to its other names.
 */
interface WifiConfigListener {
    fun onConfigResult(configStateMenu: PPConfigStateMenu?, resultCode: String?) {}

    /**
     * The defaults chain this to onWifiListResult and then to onWifiList. Overriding onWifiList
     * hears all three; overriding an earlier one stops the chain there.
     */
    fun onWifiListReceived(wifiList: List<PPWifiModel>?) { onWifiListResult(wifiList) }
    fun onWifiListResult(wifiList: List<PPWifiModel>?) { onWifiList(wifiList?.toMutableList()) }
    /**
     * Receives a mutable copy of the list; null stays null.
     */
    fun onWifiList(wifiListArray: MutableList<PPWifiModel>?) {}

    /**
     * By default every state code reaches onWifiError unchanged.
     */
    fun onConfigState(state: Int?) { onWifiError(state) }
    fun onWifiError(type: Int?) {}
}
