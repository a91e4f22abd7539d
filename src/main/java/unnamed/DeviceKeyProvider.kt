/*
 * Maps a stored device record to a peripheral type and opens the matching detail screen. Launch
 * options reach the screen through the address extra and through static fields on the target
 * activity classes. launchDetailPage is the gated entry: it checks lastLaunchTime against a
 * two-second window, stamps the time, then calls openDetailPage. openDetailPage looks the device
 * up by MAC, classifies it with peripheralTypeOf and starts the activity. The public wrappers at
 * the end all pass through this gate.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.dornenex.device.ui.manager.DeviceDetailBaseActivity
import com.dornenex.device.ui.manager.detail.DeviceNormalDetailActivity
import com.dornenex.device.ui.manager.detail.DeviceTorreDetailActivity
import com.dornenex.device.ui.manager.detail.DeviceV4DetailActivity
import com.dornenex.device.ui.manager.detail.FoodScaleDetailActivity
import com.dornenex.xin.db.bean.Device
import com.norveto.ppscale.vo.PPScaleDefine

object DeviceKeyProvider {
    val ADDRESS_KEY = "address"
    /**
     * Epoch milliseconds of the last accepted launch. Only launchDetailPage writes it, and
     * isLaunchTooFrequent reads it. Because it starts at 0, the first launch passes.
     */
    var lastLaunchTime = 0L



    /**
     * Classifies first by connect type (direct or not), then by protocol type, then by whether
     * deviceType equals the CA ordinal. Example: a direct V2 device with a non-CA type and
     * in-scale calculation gives PeripheralDurian, and any other calculation type gives
     * PeripheralApple. A null device, or a combination with no branch here such as non-direct V4
     * or Torre, falls through to PeripheralApple.
     */
    fun peripheralTypeOf(device: Device?): PPScaleDefine.PPDevicePeripheralType {
        device?.let {
            if (device.deviceConnectType == PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeDirect.type) {
                //通过设备协议设置与设备特性去完成处理
                if (device.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV2.type) {
                    //V2版本的话目前设备特殊的计算方法是在主机端还是副机端
                    return if (device.deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCA.ordinal) {
                        //鸡蛋秤是特殊性的
                        PPScaleDefine.PPDevicePeripheralType.PeripheralEgg
                    } else {
                        //判断变动的体脂实用算法是主机还是副机的算法,如果是副机算法 走榴莲设备处理，如果是主机算法走苹果设备处理
                        if (device.deviceCalcuteType == PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeInScale.type) {
                            PPScaleDefine.PPDevicePeripheralType.PeripheralDurian
                        } else {
                            PPScaleDefine.PPDevicePeripheralType.PeripheralApple
                        }
                    }
                } else if (device.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV3.type) {
                    //V3版本的设备处理
                    return if (device.deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCA.ordinal) {
                        //V3的食物秤
                        PPScaleDefine.PPDevicePeripheralType.PeripheralFish
                    } else {
                        //其他V3的正常设备
                        PPScaleDefine.PPDevicePeripheralType.PeripheralCoconut
                    }
                } else if (device.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV4.type) {
                    // Direct V4 returns PeripheralIce whatever the deviceType is.
                    return PPScaleDefine.PPDevicePeripheralType.PeripheralIce

                }else if (device.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre.type) {
                    return PPScaleDefine.PPDevicePeripheralType.PeripheralTorre
                }
            } else {
                // The non-direct path handles only V2 and V3, each split on the CA type into its
                // own pair of peripheral types.
                if (device.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV2.type) {
                    return if (device.deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCA.ordinal) {
                        //鸡蛋秤是特殊性的
                        PPScaleDefine.PPDevicePeripheralType.PeripheralGrapes
                    } else {
                        PPScaleDefine.PPDevicePeripheralType.PeripheralBanana
                    }
                } else if (device.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV3.type) {
                    //V3版本的设备处理
                    return if (device.deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCA.ordinal) {
                        //V3的食物秤
                        PPScaleDefine.PPDevicePeripheralType.PeripheralHamburger
                    } else {
                        //其他V3的正常设备
                        PPScaleDefine.PPDevicePeripheralType.PeripheralJambul
                    }
                }
            }
        }

        // Reached for a null device and for any unmatched combination; openDetailPage then opens
        // the normal detail screen for it.
        return PPScaleDefine.PPDevicePeripheralType.PeripheralApple
    }

    /**
     * Compares against lastLaunchTime without updating it, so the caller must stamp the time
     * itself. Example: last launch at 10,000 ms and now 11,500 gives an interval of 1,500, which
     * is under 2,000, so this returns true. If the clock moves backwards, the interval is negative
     * and this also returns true.
     */
    fun isLaunchTooFrequent(): Boolean {
        val now = System.currentTimeMillis()
        val interval = now - lastLaunchTime
        return interval < 2000 // 2秒内不允许再次启动
    }

    /**
     * delayTime and the measure flag go into static fields beside the intent, so they are written
     * before startActivity. A nonzero tag sets the direct-measure flag. An address with no stored
     * device still opens DeviceNormalDetailActivity, because peripheralTypeOf maps null to
     * PeripheralApple.
     */
    fun openDetailPage(context: Context, address: String, delayTime: Long = 0, tag: Int = 0) {
        var device = DeviceRepository.instance.getDeviceByMac(address)
        when (peripheralTypeOf(device)) {
            PPScaleDefine.PPDevicePeripheralType.PeripheralApple,
            PPScaleDefine.PPDevicePeripheralType.PeripheralBanana,
            PPScaleDefine.PPDevicePeripheralType.PeripheralDurian -> {
                val intent = Intent(context, DeviceNormalDetailActivity::class.java)
                DeviceDetailBaseActivity.delayTime = delayTime
                intent.putExtra(ADDRESS_KEY, address)
                if (tag != 0) {
                    DeviceNormalDetailActivity.isDirectlyStartMeasure = true
                } else {
                    DeviceNormalDetailActivity.isDirectlyStartMeasure = false
                }
                context.startActivity(intent)
            }
            PPScaleDefine.PPDevicePeripheralType.PeripheralCoconut,
            PPScaleDefine.PPDevicePeripheralType.PeripheralJambul -> {
                val intent = Intent(context, DeviceNormalDetailActivity::class.java)
                DeviceDetailBaseActivity.delayTime = delayTime
                intent.putExtra(ADDRESS_KEY, address)
                if (tag != 0) {
                    DeviceNormalDetailActivity.isDirectlyStartMeasure = true
                } else {
                    DeviceNormalDetailActivity.isDirectlyStartMeasure = false
                }
                context.startActivity(intent)
            }
            // FoodScaleDetailActivity gets the device object through a static field rather than an
            // address extra. This pair sets isNeedConnect to true, while the Grapes/Hamburger pair
            // below sets it to false. delayTime and tag play no part in either food branch.
            PPScaleDefine.PPDevicePeripheralType.PeripheralEgg,
            PPScaleDefine.PPDevicePeripheralType.PeripheralFish -> {
                FoodScaleDetailActivity.isNeedConnect = true
                FoodScaleDetailActivity.mCurrentDevice = device
                val intent = Intent(context, FoodScaleDetailActivity::class.java)
                context.startActivity(intent)
            }
            PPScaleDefine.PPDevicePeripheralType.PeripheralGrapes,
            PPScaleDefine.PPDevicePeripheralType.PeripheralHamburger -> {
                FoodScaleDetailActivity.isNeedConnect = false
                FoodScaleDetailActivity.mCurrentDevice = device
                val intent = Intent(context, FoodScaleDetailActivity::class.java)
                context.startActivity(intent)
            }
            // Follows the same steps as the normal branch, but the flag lives on
            // DeviceTorreDetailActivity and the tag is logged first.
            PPScaleDefine.PPDevicePeripheralType.PeripheralTorre -> {
                val intent = Intent(context, DeviceTorreDetailActivity::class.java)
                DeviceDetailBaseActivity.delayTime = delayTime
                intent.putExtra(ADDRESS_KEY, address)
                Logger.log("start DeviceTorreDetailActivity tag: "+tag)
                if (tag == 0) {
                    DeviceTorreDetailActivity.isDirectlyStartMeasure = false
                    context.startActivity(intent)
                }else{
                    DeviceTorreDetailActivity.isDirectlyStartMeasure = true
                    context.startActivity(intent)
                }


            }
            PPScaleDefine.PPDevicePeripheralType.PeripheralIce -> {
                val intent = Intent(context, DeviceV4DetailActivity::class.java)
                DeviceDetailBaseActivity.delayTime = delayTime
                intent.putExtra(ADDRESS_KEY, address)
                if (tag != 0) {
                    DeviceNormalDetailActivity.isDirectlyStartMeasure = true
                } else {
                    DeviceNormalDetailActivity.isDirectlyStartMeasure = false
                }
                context.startActivity(intent)

            }
            else -> {
                // Covers any peripheral type not listed above and opens the normal detail screen.
                val intent = Intent(context, DeviceNormalDetailActivity::class.java)
                DeviceDetailBaseActivity.delayTime = delayTime
                intent.putExtra(ADDRESS_KEY, address)
                if (tag != 0) {
                    DeviceNormalDetailActivity.isDirectlyStartMeasure = true
                } else {
                    DeviceNormalDetailActivity.isDirectlyStartMeasure = false
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * A rejected call shows a toast and leaves lastLaunchTime unchanged, so the window is measured
     * from the last accepted launch. The stamp is written before openDetailPage runs, so a repeat
     * call made during it is also blocked.
     */
    fun launchDetailPage(context: Context, address: String, delayTime: Long = 0, tag: Int = 0) {
        if (!isLaunchTooFrequent()) {
            lastLaunchTime = System.currentTimeMillis()
            openDetailPage(context, address, delayTime, tag)
        } else {
            ToastUtils.show("请勿频繁启动设备页面")
        }
    }

    /**
     * Returns the object itself, giving callers an instance-style way to reach it.
     */
    val instance: DeviceKeyProvider
        get() = this

    /** The device list opens a device's page; jumpType is the page's tag. */
    fun openDevicePage(context: Context, address: String, delayTime: Long = 0, jumpType: Int = 0) =
        launchDetailPage(context, address, delayTime, jumpType)

    /** A shortcut to a device opens its page as coming from a tag (the page's fromTag). */
    fun startKeyMeasure(context: Context, address: String) = launchDetailPage(context, address, tag = 1)

    /**
     * Makes the same call as startKeyMeasure: it opens the page with tag 1, which sets the
     * direct-measure flag.
     */
    fun startBleConnection(context: Context, address: String) = launchDetailPage(context, address, tag = 1)
}
