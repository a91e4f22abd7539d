package unnamed

import com.norveto.ppscale.business.ble.configWifi.PPConfigWifiAppleStateMenu
import com.norveto.ppscale.vo.PPDeviceModel

/**
 * Data of the Wi-Fi scales that BleScaleDevice talks to. The answers to the Wi-Fi setup go to the
 * WifiConfigCallback: F7 00 joined (CONFIG_STATE_SUCCESS), F8 00 not joined (CONFIG_STATE_ROUTER_FAIL),
 * 0A the stored network name (0A, packet, last packet, 00, SSID, 00). Weight frames and history
 * go on to ScaleDataManager.
 */
object WifiDataManager {
    fun getInstance(): WifiDataManager = this

    /**
     * One callback at a time; setting null silences the Wi-Fi answers.
     */
    private var configWifiInfoInterface: WifiConfigCallback? = null

    fun setConfigWifiInfoInterface(callback: WifiConfigCallback?) {
        configWifiInfoInterface = callback
    }

    fun processData(bytes: ByteArray?, deviceModel: PPDeviceModel?) {
        val hex = BleDataParser.bytesToHex(bytes)
        // Read once, so one frame's two calls go to the same callback.
        val callback = configWifiInfoInterface
        // Frames that match none of these go on to ScaleDataManager, 0A frames shorter than 10 hex
        // characters included.
        when {
            hex.startsWith("F700") -> {
                callback?.onF700Received()
                callback?.onConfigState(PPConfigWifiAppleStateMenu.CONFIG_STATE_SUCCESS)
            }
            hex.startsWith("F800") -> {
                callback?.onF800Received()
                callback?.onConfigState(PPConfigWifiAppleStateMenu.CONFIG_STATE_ROUTER_FAIL)
            }
            // 8 hex characters cover 0A, packet, last packet and 00, and 2 more the trailing 00.
            // The SSID is what lies between.
            hex.startsWith("0A") && hex.length >= 10 ->
                callback?.onSsidReceived(BleDataParser.hexToString(hex.substring(8, hex.length - 2)), deviceModel)
            else -> ScaleDataManager.processData(hex, deviceModel)
        }
    }
}
