/*
 * Handles the device-settings response by logging each entry, handing a non-empty list to
 * DeviceManager, caching it as JSON in AppSettings.deviceJson and then reporting success through
 * the callback.
 */
package unnamed

import com.dornenex.network.gson.GsonFactory
import com.dornenex.network.net.NetDataObserverImpl
import com.norveto.ppscale.vo.DeviceConfigVo

class DeviceConfigObserver(private val callback: (Boolean) -> Unit) :
NetDataObserverImpl<List<DeviceConfigVo>>() {
    override fun onResponse(result: List<DeviceConfigVo>?, requestType: Int) {
        result?.let {
            for (item in it) {
                AppLogger.debug("getDeviceSetting： $item")
            }

            // An empty or null result returns without calling the callback, and this class only
            // ever passes true.
            if (it.isEmpty()) {
                return
            }

            DeviceManager.setDeviceConfigs(it)

            // Save json data
            val gson = GsonFactory.getSingletonGson()
            val jsonStr = gson.toJson(it)
            AppSettings.deviceJson = jsonStr

            // Notify caller of successful config fetch
            callback(true)
        }
    }
}
