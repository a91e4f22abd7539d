package unnamed

import com.norveto.ppscale.vo.PPDeviceModel

/** One of the user's scales was found while searching (it is then connected). */
fun interface FindDeviceCallback {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun onFindDevice(deviceModel: PPDeviceModel)
}
