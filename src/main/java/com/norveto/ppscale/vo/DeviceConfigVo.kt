package com.norveto.ppscale.vo

/**
 * One scale model of the device config list (asset Device.json, or the server's list): the
 * advertised name it matches and the descriptors that a found scale of that name gets. Enum fields
 * hold the type codes of the PPScaleDefine enums; deviceFuncType is the sum of PPDeviceFuncType flags.
 */
data class DeviceConfigVo(
    val id: Int = 0,
    val deviceName: String = "",
    val deviceType: Int = 0,
    val devicePeripheralType: Int = 0,
    val deviceProtocolType: Int = 0,
    val deviceConnectType: Int = 0,
    val deviceCalcuteType: Int = 0,
    val deviceAccuracyType: Int = 0,
    val devicePowerType: Int = 0,
    val deviceFuncType: Int = 0,
    val deviceUnitType: String = "",
    val advLength: Int = 0,
    val macAddressStart: Int = 0,
    /** The name the app shows for scales of this entry, and their image. */
    val customDeviceName: String? = null,
    val imgUrl: String? = null,
    /** The maker of scales of this entry, whose logo the device lists show. */
    val brand: Brand? = null
) {
    /**
     * Every field has a default so an entry that lacks keys still builds; a missing logo stays
     * null.
     */
    data class Brand(val brandLogo: String? = null)
}
