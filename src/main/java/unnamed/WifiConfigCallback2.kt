/*
 * Wi-Fi setup callbacks with empty defaults, so implementers override only the events they need.
 */
package unnamed

import com.norveto.ppscale.vo.PPWifiModel

@Suppress("UNUSED_PARAMETER")
interface WifiConfigCallback2 {
    fun onWifiListReady(wifiList: List<PPWifiModel>?) {}
    fun onSnReceived(sn: String?) {}
    fun onErrorMessage(errorMsg: String?) {}
}
