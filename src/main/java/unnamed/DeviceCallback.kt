package unnamed

import com.norveto.ppscale.vo.PPDeviceModel

/** Battery level and device information read from a scale. */
interface DeviceCallback {
    /**
     * Both defaults do nothing, so implementers override only the events they need.
     */
    fun onPowerRead(power: Int) {}
    fun onDeviceInfoComplete(deviceModel: PPDeviceModel?) {}
}
