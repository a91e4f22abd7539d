/*
 * Holds stateless scale helpers, mainly for unit and device records. Unit indexes and PPUnitType
 * codes are mapped both ways, and a scale's comma list of unit codes decides which unit it shows
 * or cycles to next. toDbDevice merges a scanned PPDeviceModel into the stored Device for the same
 * MAC. Food-scale readings are formatted with their sign. Protocol and feature checks compare raw
 * Int codes against SDK constants, and the many aliases at the end only forward to those checks.
 */
package unnamed

import com.dornenex.toolsutils.log.LogUtils
import com.dornenex.xin.db.bean.Device
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.LFFoodScaleGeneral
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceAccuracyType
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_0
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_1
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_2
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeAlternate8_3
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceConnectType
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeWifi
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceProtocolType
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV2
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV4
import kotlin.math.abs

/**
 * <pre>
 *     des   : 设备层级相关操作类
 * </pre>
 */
object DeviceProtocolChecker {

    /**
     * 返回当前体脂秤单位
     */
    @JvmStatic
    fun unitFromIndex(unitTypeInt: Int): PPUnitType {
        // Indexes 0 to 4 map to a unit, and any other index, negative included, falls back to
        // Unit_KG.
        var unitType: PPUnitType = PPUnitType.Unit_KG
        when (unitTypeInt) {
            0 -> unitType = PPUnitType.Unit_KG
            1 -> unitType = PPUnitType.Unit_LB
            2 -> unitType = PPUnitType.PPUnitST
            3 -> unitType = PPUnitType.PPUnitJin
            4 -> unitType = PPUnitType.PPUnitST_LB
        }
        return unitType
    }


    /**
     * The unit a scale shows for the wanted one: that unit when the scale's unit list (comma list of
     * PPUnitType codes) holds it or is empty, else the first unit of the list.
     */
    @JvmStatic
    fun convertUnit(unitType: PPUnitType, deviceUnitType: String?): PPUnitType {
        // Entries that are not numbers are dropped rather than thrown on, so a null, blank or
        // all-garbage list keeps the wanted unit. For example, wanted code 0 with list "1, 2"
        // returns the unit whose type is 1, and returns the wanted unit if no PPUnitType has that
        // code.
        val codes = deviceUnitType?.split(",")?.mapNotNull { it.trim().toIntOrNull() }.orEmpty()
        if (codes.isEmpty() || unitType.type in codes) return unitType
        return PPUnitType.values().firstOrNull { it.type == codes[0] } ?: unitType
    }

    /**
     * 体脂秤单位值处理
     */
    @JvmStatic
    fun unitToIndex(unitType: PPUnitType): Int {
        // Keys on the unit's type code rather than the enum: codes 0, 1 and 3 keep their number,
        // 11 gives index 2, and 2 gives index 4. Any other code, food-scale units among them,
        // gives index 0.
        var unitTypes = 0
        if (unitType.type == 3) {
            unitTypes = 3
        } else if (unitType.type == 11) {
            unitTypes = 2
        } else if (unitType.type == 1) {
            unitTypes = 1
        } else if (unitType.type == 0) {
            unitTypes = 0
        } else if (unitType.type == 2) {
            unitTypes = 4
        }
        return unitTypes
    }

    @JvmStatic
    fun toDbDevice(bleDevice: PPDeviceModel?): Device {
        // A null model gets a blank Device without touching the repository.
        if (bleDevice == null) {
            return Device()
        }
        // Reusing the stored record by MAC keeps any field this method does not set. Only a record
        // not found gets flag 0.
        var device: Device? = DeviceRepository.getInstance().getDeviceByMac(bleDevice.deviceMac)
        if (device == null) {
            device = Device()
            device.flag = 0
        }
        device.deviceMac = bleDevice.deviceMac
        device.deviceName = bleDevice.deviceName
        // The device type is stored as the enum ordinal, while the other enums are stored through
        // their type codes, so reordering that enum changes what stored rows mean.
        device.deviceType = bleDevice.deviceType.ordinal
        device.deviceAccuracyType = bleDevice.deviceAccuracyType.type
        device.deviceCalcuteType = bleDevice.deviceCalcuteType.type
        device.devicePower = bleDevice.devicePower
        device.devicePowerType = bleDevice.devicePowerType.type
        device.firmwareRevision = bleDevice.firmwareVersion
        device.hardwareRevision = bleDevice.hardwareVersion
        device.softwareRevision = bleDevice.softwareVersion
        device.manufacturerName = bleDevice.manufacturerName
        device.deviceProtocolType = bleDevice.deviceProtocolType.type
        device.serialNumber = bleDevice.serialNumber
        device.deviceFuncType = bleDevice.deviceFuncType
        device.modelNumber = bleDevice.modelNumber
        device.deviceConnectType = connectTypeToInt(bleDevice.deviceConnectType)
        device.rssi = bleDevice.rssi
        device.deviceSettingId = bleDevice.deviceSettingId
        device.deviceLogo = bleDevice.imgUrl
        // The custom name is taken from the device config only when a config exists for the
        // setting id. Otherwise the name already on the stored record stays.
        val deviceVo = DeviceManager.findDeviceConfigById(bleDevice.deviceSettingId)
        if (deviceVo != null) {
            device.name = deviceVo.customDeviceName
        }
        AppLogger.info("bleDeviceToDBDevice $device")
        return device
    }

    /**
     * Both Direct and BroadcastOrDirect store 2, so the stored value cannot tell them apart. The
     * when has no else, so a new enum constant stops compilation until it is mapped here.
     */
    fun connectTypeToInt(connnectType: PPDeviceConnectType): Int {
        return when (connnectType) {
            PPDeviceConnectType.PPDeviceConnectTypeUnknow -> 0
            PPDeviceConnectType.PPDeviceConnectTypeBroadcast -> 1
            PPDeviceConnectType.PPDeviceConnectTypeDirect -> 2
            PPDeviceConnectType.PPDeviceConnectTypeBroadcastOrDirect -> 2
        }
    }

    /**
     * 获取设备显示名称（优先用户自定义）
     */
    fun getDisplayName(device: Device?): String {
        // The order is the user's non-empty name, then the config's non-empty deviceName, then the
        // name the scale itself reported. A null device gives "".
        if (device != null) {
            val deviceVo = DeviceManager.findDeviceConfigById(device.deviceSettingId)
            return if (device.name != null && device.name!!.isNotEmpty()) {
                // 优先显示用户自定义名称
                device.name
            } else if (deviceVo != null && !deviceVo.deviceName.isNullOrEmpty()) {
                deviceVo.deviceName
            } else {
                device.deviceName
            }
        }
        return ""
    }

    /**
     * 共用秤轮询单位逻辑
     */
    fun nextUnit(lastUnitType: PPUnitType, deviceUnitType: String?): PPUnitType {
        if (!deviceUnitType.isNullOrEmpty()) {
            // Unlike convertUnit, toInt throws NumberFormatException on any entry that is not a
            // number, such as "1,,2".
            val unitList = deviceUnitType.trim().split(",").map { it.trim().toInt() }
            // A last unit missing from the list gives index -1, so the cycle restarts at the first
            // entry. With list "0,1,2" and last code 2, the index is 2 and (2+1)%3 = 0, so code 0
            // is next.
            val currentIndex = unitList.indexOf(lastUnitType.type)
            val nextIndex = (currentIndex + 1) % unitList.size
            // The code is matched against each unit's type code; an unknown code keeps the last
            // unit.
            return PPUnitType.values().firstOrNull { it.type == unitList[nextIndex] } ?: lastUnitType
        } else {
            // With no list, the fixed food cycle is G, ml water, ml milk, oz and back to G. Any
            // unit outside it restarts at G.
            return when (lastUnitType) {
                PPUnitType.PPUnitG -> PPUnitType.PPUnitMLWater
                PPUnitType.PPUnitMLWater -> PPUnitType.PPUnitMLMilk
                PPUnitType.PPUnitMLMilk -> PPUnitType.PPUnitOZ
                else -> PPUnitType.PPUnitG
            }
        }
    }

    /**
     * 共用秤单位展示名
     */
    fun unitLabel(type: PPUnitType?): String = when (type) {
        // Null and every unlisted unit, Unit_KG included, read "g".
        PPUnitType.PPUnitOZ -> "oz"                // 盎司
        PPUnitType.PPUnitLBOZ -> "lb:oz"             // 磅：盎司
        PPUnitType.PPUnitFL_OZ_WATER -> "fl.oz(water)"   // 液盎司(使用水)
        PPUnitType.PPUnitFL_OZ_MILK -> "fl.oz(milk)"    // 液盎司(使用牛奶)
        PPUnitType.PPUnitMLWater -> "ml(water)"         // 毫升 (使用水)
        PPUnitType.PPUnitMLMilk -> "ml(milk)"          // 毫升 (使用牛奶)
        PPUnitType.Unit_LB -> "lb"
        else -> "g"
    }

    fun formatFoodWeight(
        foodScaleGeneral: LFFoodScaleGeneral,
        deviceModel: PPDeviceModel
    ): String {
        // thanZero == 0 marks a reading below zero, so the stored magnitude is negated before
        // conversion.
        var value = foodScaleGeneral.lfWeightKg.toFloat()
        if (foodScaleGeneral.thanZero == 0) {
            value *= -1
        }
        val unit = foodScaleGeneral.unit
        LogUtils.d("食物秤单位转换前 value = $value")

        // On the 0.01 g accuracy path, toDisplayString gets the signed value as is. Only the other
        // path moves the sign out by hand.
        return if (deviceModel.deviceAccuracyType == PPDeviceAccuracyType.PPDeviceAccuracyTypePoint01G) {
            // 获取对应单位实例
            val scaleType =
                ScaleUnitConverter.convert(value, unit, deviceModel.deviceAccuracyType)
            val num =
                scaleType.toDisplayString()
            LogUtils.d("食物秤单位转换后 num = $num")
            num

        } else {
            // 获取对应单位实例
            val scaleType =
                ScaleUnitConverter.convert(value, unit, deviceModel.deviceAccuracyType)

            // 保留负号
            var isNegative = false
            // A pounds-ounces value carries the sign on each part. Both parts are made positive
            // here and a single "-" is added in front of the formatted text, so -1 lb -2 oz gives
            // one leading minus rather than two.
            if (scaleType is PoundsOuncesScale) {
                if (scaleType.ounces < 0) {
                    isNegative = true
                    scaleType.ounces = abs(scaleType.ounces)
                }
                if (scaleType.pounds < 0) {
                    isNegative = true
                    scaleType.pounds = abs(scaleType.pounds)
                }
            }
            // 将value转换为实际显示值
            val num = scaleType.format(unit)
            LogUtils.d("食物秤单位转换后 不是PPDeviceAccuracyTypePoint01G num = $num")
            if (isNegative) "-$num" else num
        }
    }

    /**
     * True for any of the five Alternate8 variants. Null and every other code give false.
     */
    fun isAlternate8Calcute(calcuteType: Int?): Boolean {
        return calcuteType == PPDeviceCalcuteTypeAlternate8.type
                || calcuteType == PPDeviceCalcuteTypeAlternate8_0.type
                || calcuteType == PPDeviceCalcuteTypeAlternate8_1.type
                || calcuteType == PPDeviceCalcuteTypeAlternate8_2.type
                || calcuteType == PPDeviceCalcuteTypeAlternate8_3.type
    }

    fun isTorreProtocol(deviceProtocolType: Int?): Boolean {
        return deviceProtocolType == PPDeviceProtocolType.PPDeviceProtocolTypeTorre.type
    }

    fun supportsWifi(deviceProtocolType: Int?, deviceFuncType: Int?): Boolean {
        // Wi-Fi needs the V2 protocol code and every bit of the Wi-Fi flag set in the function
        // bitmask, so other function bits may also be set. A null bitmask is false.
        if (deviceFuncType == null) return false
        return deviceProtocolType == PPDeviceProtocolTypeV2.type
                && (deviceFuncType and PPDeviceFuncTypeWifi.type) == PPDeviceFuncTypeWifi.type
    }

    fun isV4Protocol(deviceProtocolType: Int?): Boolean {
        return deviceProtocolType == PPDeviceProtocolTypeV4.type
    }

    /**
     * Water and milk variants share one label here, so the text does not say which liquid is
     * meant. Null is not accepted, and every unlisted unit reads "g".
     */
    fun unitDisplayName(type: PPUnitType): String = when (type) {
        PPUnitType.PPUnitOZ -> "盎司"
        PPUnitType.PPUnitLBOZ -> "磅：盎司"
        PPUnitType.PPUnitFL_OZ_WATER -> "液盎司"
        PPUnitType.PPUnitFL_OZ_MILK -> "液盎司"
        PPUnitType.PPUnitMLWater -> "ml"
        PPUnitType.PPUnitMLMilk -> "ml"
        PPUnitType.Unit_LB -> "磅"
        else -> "g"
    }

    /**
     * Returns the object itself, so callers that expect an instance accessor reach the same
     * singleton.
     */
    val instance: DeviceProtocolChecker
        get() = this

    /*
     * The names the screens give the same checks. The Torre protocol (the new one, driven by
     * ScaleDeviceManager2) is protocol A; V4 (the legacy one, driven by ScaleDeviceManager) is
     * protocol B; a V2 scale with Wi-Fi is a ScaleManager ("normal") scale.
     */
    fun isProtocolA(deviceProtocolType: Int?) = isTorreProtocol(deviceProtocolType)
    fun isNewProtocol(deviceProtocolType: Int?) = isTorreProtocol(deviceProtocolType)
    fun isTorre(deviceProtocolType: Int?) = isTorreProtocol(deviceProtocolType)
    fun isLEDeviceProtocolType(deviceProtocolType: Int?) = isTorreProtocol(deviceProtocolType)
    fun isSupportedProtocol(deviceProtocolType: Int?) = isTorreProtocol(deviceProtocolType)
    fun isSupportedType(deviceProtocolType: Int?) = isTorreProtocol(deviceProtocolType)
    fun isFirstProtocol(deviceProtocolType: Int?) = isTorreProtocol(deviceProtocolType)
    fun isScaleDeviceManager2Protocol(deviceProtocolType: Int?) = isTorreProtocol(deviceProtocolType)

    /**
     * Every name in this group forwards to isV4Protocol, so they all agree for every code.
     */
    fun isProtocolB(deviceProtocolType: Int?) = isV4Protocol(deviceProtocolType)
    fun isLegacyProtocol(deviceProtocolType: Int?) = isV4Protocol(deviceProtocolType)
    fun isLegacyType(deviceProtocolType: Int?) = isV4Protocol(deviceProtocolType)
    fun isIce(deviceProtocolType: Int?) = isV4Protocol(deviceProtocolType)
    fun isAdcDeviceProtocolType(deviceProtocolType: Int?) = isV4Protocol(deviceProtocolType)
    fun isSecondProtocol(deviceProtocolType: Int?) = isV4Protocol(deviceProtocolType)
    fun isScaleDeviceManagerProtocol(deviceProtocolType: Int?) = isV4Protocol(deviceProtocolType)

    /**
     * All three names need V2 plus the Wi-Fi bit, exactly as supportsWifi does.
     */
    fun isV2(deviceProtocolType: Int?, deviceFuncType: Int?) = supportsWifi(deviceProtocolType, deviceFuncType)
    fun isNormalScale(deviceProtocolType: Int?, deviceFuncType: Int?) = supportsWifi(deviceProtocolType, deviceFuncType)
    fun isScaleManagerDevice(deviceProtocolType: Int?, deviceFuncType: Int?) = supportsWifi(deviceProtocolType, deviceFuncType)

    /** The eight-electrode calculation, which the voice broadcast needs. */
    fun hasCalcuteFeature(calcuteType: Int?) = isAlternate8Calcute(calcuteType)

    /** Unit index (AppSettings.weightUnit) to unit and back. */
    fun toUnitType(unitIndex: Int) = unitFromIndex(unitIndex)
    fun toPPUnitType(unitIndex: Int) = unitFromIndex(unitIndex)
    /**
     * Unit codes that unitToIndex does not map come back as index 0.
     */
    fun fromPPUnitType(unitType: PPUnitType) = unitToIndex(unitType)

    /**
     * Same priority as getDisplayName, and "" for null.
     */
    fun getDeviceName(device: Device?) = getDisplayName(device)

    /** The unit of a unit index, as the Torre sync sends it. */
    fun convertUnit(unitIndex: Int) = unitFromIndex(unitIndex)
}
