package unnamed

import com.dornenex.mvpbase.api.DeviceApi
import com.dornenex.network.net.NetHttps

/**
 * The API instance is built on first access, not at file load.
 */
private val deviceApiLazy = lazy {
    NetHttps.createApi(DeviceApi::class.java)
}

internal val deviceApi: DeviceApi
    get() = deviceApiLazy.value
