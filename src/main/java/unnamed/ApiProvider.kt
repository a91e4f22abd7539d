/*
 * Holds one client per service interface, each built by NetHttps.createApi on the first call to
 * its getter and reused for every later call.
 */
package unnamed

import com.dornenex.health.api.HealthApi
import com.dornenex.mvpbase.api.BodyFatApi
import com.dornenex.mvpbase.api.CommonApi
import com.dornenex.mvpbase.api.FoodDetailsApi
import com.dornenex.mvpbase.api.UserApi
import com.dornenex.network.net.NetHttps

object ApiProvider {

/**
 * Kotlin's lazy defaults to synchronized mode, so concurrent first calls still create only one
 * client.
 */
private val userApi = lazy {
    NetHttps.createApi(UserApi::class.java)
}

private val bodyFatApi = lazy {
    NetHttps.createApi(BodyFatApi::class.java)
}

private val foodApi = lazy {
    NetHttps.createApi(FoodDetailsApi::class.java)
}

private val healthApi = lazy {
    NetHttps.createApi(HealthApi::class.java)
}

private val commonApi = lazy {
    NetHttps.createApi(CommonApi::class.java)
}

fun getFoodApi(): FoodDetailsApi = foodApi.value

fun getHealthApi(): HealthApi = healthApi.value

fun getCommonApi(): CommonApi = commonApi.value

fun getBodyFatApi(): BodyFatApi {
    return bodyFatApi.value
}

fun getUserApi(): UserApi {
    return userApi.value
}
}
