/*
 * Routes device operations to a manager chosen by the device's peripheral type. The connect
 * functions hand the model, the data string and the listener to that type's manager. Sync history,
 * sync time and set unit first require a current device whose SDK connect status is 2, then
 * dispatch by type in the same way. Types without a branch fall through with no action and no
 * callback, so callers cannot count on a reply.
 */
package unnamed

import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleDefine
import com.norveto.ppscale.vo.PPScaleDefine.PPDevicePeripheralType
import com.norveto.ppscale.vo.PPScaleDefine.PPDevicePeripheralType.*
import com.norveto.ppscale.vo.PPScaleSendState

/**
 * 连接设备
 */
fun DeviceManager.connectDevice(
    deviceModel: PPDeviceModel,
    data: String?,
    onScaleDataListener: ScaleCallback,
) {
    // Torre is the one branch here that passes DeviceManager's onScaleConnectStatusListener
    // instead of onScaleDataListener, so the given data listener is not handed on for this type.
    if (deviceModel.devicePeripheralType == PeripheralTorre) {
        ScaleDeviceManager2.instance.connectDevice(deviceModel, onScaleConnectStatusListener)
    } else if (deviceModel.devicePeripheralType == PeripheralApple) {
        ScaleManager.instance.connectScale(deviceModel, onScaleDataListener)
    } else if (deviceModel.devicePeripheralType == PeripheralBanana) {
        AppLogger.info("$tag connectDevice PeripheralBanana data:$data")
        ScaleCallbackHolder.startMeasure(deviceModel, data, onScaleDataListener)
    } else if (deviceModel.devicePeripheralType == PeripheralCoconut) {
        CoconutScaleManager.instance.connectDevice(deviceModel, onScaleDataListener)
    } else if (deviceModel.devicePeripheralType == PeripheralJambul) {
        AppLogger.info("$tag connectDevice PeripheralJambul data:$data")
        BodyFatScaleController.connectDevice(deviceModel, data, onScaleDataListener)
    } else if (deviceModel.devicePeripheralType == PeripheralDurian) {
        // The scale manager may be null; the ?. below then skips setting the user model, but the
        // connection still starts.
        val bleConnector = ScaleDataManager2.instance.scaleManager
        // The user model, converted from DeviceManager.userInfo, is set before
        // startScaleConnection is called.
        bleConnector?.userModel = BodyFatConverter.userInfoToPPUserModel(DeviceManager.userInfo)
        ScaleDataManager2.instance.startScaleConnection(deviceModel, onScaleDataListener)
    } else if (deviceModel.devicePeripheralType == PeripheralIce) {
        ScaleDeviceManager.instance.connectAndMeasure(deviceModel, onScaleDataListener)
    }
}

/**
 * 食物秤设备连接
 */
fun DeviceManager.connectFoodDevice(
    deviceModel: PPDeviceModel,
    data: String?,
    onScaleDataListener: FoodScaleListener,
) {
    // Egg and Fish also get DeviceManager's connect status listener, while Grapes and Hamburger
    // get the data string instead; any other type does nothing.
    if (deviceModel.devicePeripheralType == PeripheralEgg) {
        EggFoodManager.instance.connectDevice(
            deviceModel,
            onScaleDataListener,
            onScaleConnectStatusListener
        )
    } else if (deviceModel.devicePeripheralType == PeripheralFish) {
        FishFoodManager.instance.connectDevice(
            deviceModel,
            onScaleDataListener,
            onScaleConnectStatusListener
        )
    } else if (deviceModel.devicePeripheralType == PeripheralGrapes) {
        AppLogger.info("$tag connectFoodDevice PeripheralGrapes data:$data")
        GrapesFoodManager.instance.connectDevice(deviceModel, data, onScaleDataListener)
    } else if (deviceModel.devicePeripheralType == PPDevicePeripheralType.PeripheralHamburger) {
        AppLogger.info("$tag connectFoodDevice PeripheralHamburger data:$data")
        HamburgerFoodManager.instance.connectDevice(deviceModel, data, onScaleDataListener)
    }
}

/**
 * 同步历史记录
 */
fun DeviceManager.syncHistory(onHistoryDataListener: HistoryListener?) {
    // With no current device it returns at once without calling the listener.
    val currentDevice = currentDevice ?: return
    // If the SDK instance is null the status is null, which fails the check for 2 and skips the
    // sync.
    val connectStatus = ScaleSdk.instance.sdk?.getConnectStatus(currentDevice.deviceMac)
    // 状态 2 为已连接
    if (connectStatus == 2) {
        if (currentDevice.devicePeripheralType == PeripheralApple) {
            ScaleManager.instance.syncHistory(onHistoryDataListener)
        } else if (currentDevice.devicePeripheralType == PeripheralCoconut) {
            CoconutScaleManager.instance.syncHistory(onHistoryDataListener)
        } else if (currentDevice.devicePeripheralType == PeripheralDurian) {
            // Durian reports completion at once without reading any history from the scale.
            onHistoryDataListener?.onSyncComplete()
        } else if (currentDevice.devicePeripheralType == PeripheralIce) {
            ScaleDeviceManager.instance.syncHistory(onHistoryDataListener)
        }
    }
}

/**
 * 通过地址连接设备
 */
fun DeviceManager.connectByAddress(address:String,onScaleDataListener:ScaleCallback){
    // The search limit passed is 120 * 1000 = 120000; each result goes to the callback below, and
    // bleListener is passed along as well.
    scaleManager?.startSearch(120 * 1000, object :ScaleSearchCallback{
        override fun onSearchResult(deviceModel: PPDeviceModel?, data: String?) {
            // The MAC must match the address exactly; String.equals is case-sensitive, so a
            // lowercase address does not match an uppercase MAC.
            if (deviceModel != null && deviceModel.deviceMac.equals(address)) {
                // Only direct-connect devices stop the search; for other connect types the search
                // keeps running, and connectDevice runs again for every later matching result.
                if (deviceModel.deviceConnectType == PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeDirect) {
                   stopSearch()
                }
                connectDevice(deviceModel, data, onScaleDataListener)
            }
        }
    },bleListener)
}

/**
 * 同步时间
 *
 * @param sendResultCallBack
 */
fun DeviceManager.syncTime(sendResultCallBack: SendResultCallback?) {
    // Same guards as syncHistory: a current device and connect status 2 are needed, or it returns
    // silently.
    val currentDevice = currentDevice ?: return
    val connectStatus = ScaleSdk.instance.sdk?.getConnectStatus(currentDevice.deviceMac)
    // 状态 2 为已连接
    if (connectStatus == 2) {
        // Torre and any type without a branch below get no callback at all; Durian alone is
        // answered with PP_SEND_FAIL.
        if (currentDevice.devicePeripheralType != PeripheralTorre) {
            if (currentDevice.devicePeripheralType == PeripheralApple) {
                ScaleManager.instance.syncTime(sendResultCallBack)
            } else if (currentDevice.devicePeripheralType == PeripheralCoconut) {
                CoconutScaleManager.instance.syncTime(sendResultCallBack)
            } else if (currentDevice.devicePeripheralType == PeripheralIce) {
                AppLogger.info("DeviceManager.syncTime Ice")
                ScaleDeviceManager.instance.syncTime(sendResultCallBack)
            } else if (currentDevice.devicePeripheralType == PeripheralDurian) {
                if (sendResultCallBack != null) {
                    sendResultCallBack.onResult(PPScaleSendState.PP_SEND_FAIL)
                }
            }
        }
    }
}

/**
 * 同步单位
 *
 * @param unitType
 * @param sendResultCallBack
 */
fun DeviceManager.setUnitType(unitType: PPUnitType, sendResultCallBack: SendResultCallback) {
    val currentDevice = currentDevice ?: return
    val connectStatus = ScaleSdk.instance.sdk?.getConnectStatus(currentDevice.deviceMac)
    // 状态 2 为已连接
    if (connectStatus == 2) {
        // The user is looked up before the type check; when it is null, the Apple, Coconut and
        // Durian branches skip sending and the callback is never invoked.
        val user = UserInfoRepository.instance.getUserByUid(AppSettings.instance.uid)
        if (currentDevice.devicePeripheralType != PPScaleDefine.PPDevicePeripheralType.PeripheralTorre) {
            if (currentDevice.devicePeripheralType == PPScaleDefine.PPDevicePeripheralType.PeripheralApple) {
                if (user != null) {
                    ScaleManager.instance.sendUnitAndUser(unitType, user, sendResultCallBack)
                }
            } else if (currentDevice.devicePeripheralType == PPScaleDefine.PPDevicePeripheralType.PeripheralCoconut) {
                if (user != null) {
                    CoconutScaleManager.instance.setUnit(unitType, user, sendResultCallBack)
                }
            } else if (currentDevice.devicePeripheralType == PPScaleDefine.PPDevicePeripheralType.PeripheralIce) {
                // Ice is the only branch that sends the unit without the user.
                ScaleDeviceManager.instance
                    .syncUnit(unitType, sendResultCallBack)
            } else if (currentDevice.devicePeripheralType == PPScaleDefine.PPDevicePeripheralType.PeripheralDurian) {
                if (user != null) {
                    ScaleDataManager2.instance
                        .sendUserInfoWithUnit(unitType, user, sendResultCallBack)
                }
            }
        }
    }
}
