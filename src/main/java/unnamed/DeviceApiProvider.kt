/*
 * Lazily creates one DeviceApi through NetHttps on the first call and returns that same instance
 * on later calls.
 */
package unnamed

import com.dornenex.mvpbase.api.DeviceApi
import com.dornenex.network.net.NetHttps

object DeviceApiProvider {

private val deviceApiLazy = lazy {
    NetHttps.createApi(DeviceApi::class.java)
}

fun getDeviceApi(): DeviceApi = deviceApiLazy.value
}
