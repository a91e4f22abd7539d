/*
 * Reports any send result other than PP_SEND_SUCCESS, null included, to the Wi-Fi callback as
 * CONFIG_STATE_PASSWORD_ERR; a successful send reports nothing.
 */
package unnamed

import com.norveto.ppscale.business.ble.configWifi.PPConfigWifiAppleStateMenu
import com.norveto.ppscale.vo.PPScaleSendState

class ConfigWifiSendListener(private val configWifiInfoInterface: WifiConfigCallback?) :
    SendResultCallback {
    override fun onResult(bleSendState: PPScaleSendState?) {
        if (bleSendState != PPScaleSendState.PP_SEND_SUCCESS) {
            configWifiInfoInterface?.onConfigState(PPConfigWifiAppleStateMenu.CONFIG_STATE_PASSWORD_ERR)
        }
    }
}
