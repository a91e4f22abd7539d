/*
 * Answers yes/no questions about scale device integers: four checks test whether a device-function
 * bit-flag value contains the fat, Wi-Fi, bidirectional or history flag, and one tests whether a
 * calculation type is one of five Alternate8 variants. It keeps no state, so calls can come in any
 * order.
 */
package unnamed

import com.norveto.ppscale.vo.PPScaleDefine
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceFuncType

object CalcuteTypeChecker {
    /**
     * Returns the object itself, so instance and the object name reach the same singleton.
     */
    val instance: CalcuteTypeChecker
        get() = this

    /**
     * The value is masked with the flag and compared with the whole flag, so every bit of the flag
     * must be set, and other bits are ignored; null is always false.
     */
    fun hasFatFunc(deviceFuncType: Int?): Boolean {
        return deviceFuncType != null &&
                (deviceFuncType and PPDeviceFuncType.PPDeviceFuncTypeFat.type) == PPDeviceFuncType.PPDeviceFuncTypeFat.type
    }
    fun hasWifiFunc(deviceFuncType: Int?): Boolean {
        return deviceFuncType != null &&
                (deviceFuncType and PPDeviceFuncType.PPDeviceFuncTypeWifi.type == PPDeviceFuncType.PPDeviceFuncTypeWifi.type)
    }
    fun hasBidirectionalFunc(deviceFuncType: Int?): Boolean {
        return deviceFuncType != null &&
                (deviceFuncType and PPDeviceFuncType.PPDeviceFuncTypeBidirectional.type == PPDeviceFuncType.PPDeviceFuncTypeBidirectional.type)
    }
    fun hasHistoryFunc(deviceFuncType: Int?): Boolean{
        return deviceFuncType != null &&
                (deviceFuncType and PPDeviceFuncType.PPDeviceFuncTypeHistory.type == PPDeviceFuncType.PPDeviceFuncTypeHistory.type)
    }
    /**
     * 判断是否为 "类8电极测量" 类型。
     *
     * @param type 计算类型，可以为空。
     * @return 如果 `type` 匹配任一 "类8电极测量" 类型，则返回 `true`；否则返回 `false`。
     */
    fun isAlternate8Type(type: Int?): Boolean {
        // Exact equality with each constant, not a bit test as in the has* checks.
        return type == PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8.type ||
                type == PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_0.type ||
                type == PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_1.type ||
                type == PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_2.type ||
                type == PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_3.type
    }
}
