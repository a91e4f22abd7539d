package unnamed

import com.dornenex.mvpbase.api.BodyFatApi
import com.dornenex.mvpbase.api.UserApi
import com.dornenex.network.net.NetHttps

object ApiProvider {

/**
 * Created once on first access. The default lazy mode is synchronized, so concurrent callers share
 * one instance.
 */
private val userApi = lazy {
    NetHttps.createApi(UserApi::class.java)
}

private val bodyFatApi = lazy {
    NetHttps.createApi(BodyFatApi::class.java)
}

fun getBodyFatApi(): BodyFatApi {
    return bodyFatApi.value
}

fun getUserApi(): UserApi {
    return userApi.value
}
}
