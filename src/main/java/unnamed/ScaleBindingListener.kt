package unnamed

import com.norveto.ppscale.vo.PPDeviceModel

/** A scale of the config list found while searching for one to bind. */
fun interface ScaleBindingListener {
    /**
     * Gets the scale's model as the search built it from its config entry.
     */
    fun onBindDevice(deviceModel: PPDeviceModel)
}
