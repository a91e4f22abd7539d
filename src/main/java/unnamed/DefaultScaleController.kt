/*
 * Base scale controller that routes connection state and GATT profile binding through
 * DeviceManager2 and tears links down through the SDK client.
 */
package unnamed

import com.dornenex.bluetooth.library.model.BleGattProfile
import com.norveto.ppscale.business.state.PPBleWorkState
import com.norveto.ppscale.vo.PPDeviceModel

open class DefaultScaleController : BaseBleDevice {

    /**
     * Hands the SDK client to DeviceManager2 at construction, so the client is set before any
     * connect.
     */
    constructor() : super() {
        DeviceManager2
            .getInstance()
            .setBleClient(ScaleSdk.getInstance().sdk)
    }

    /**
     * Registers the listener with both managers before the base connect starts, so early state
     * changes reach it.
     */
    override fun connectDevice(deviceModel: PPDeviceModel, bleStateInterface: BleStateListener?) {
        BleStateManager.getInstance().setStateListener(bleStateInterface)
        DeviceManager2.getInstance().setConnectListener(bleStateInterface)
        super.connectDevice(deviceModel, bleStateInterface)
    }

    open val bluetoothManager: BleScanner
        get() = BleScanner.getInstance()

    /**
     * Clears the timeout, then pending requests, then the link, then the cache, in that order.
     * Each SDK step is skipped when the SDK is null.
     */
    override fun disconnect() {
        setTimeout(0)
        AppLogger.info("$tag disConnect")
        if (ScaleSdk.getInstance().sdk != null) {
            ScaleSdk.getInstance().sdk!!.clearRequest(deviceModel?.deviceMac, 0)
        }
        if (ScaleSdk.getInstance().sdk != null) {
            ScaleSdk.getInstance().sdk!!.disconnect(deviceModel?.deviceMac)
        }
        if (ScaleSdk.getInstance().sdk != null) {
            ScaleSdk.getInstance().sdk!!.refreshCache(deviceModel?.deviceMac)
        }
    }

    override fun onConnectResponse(code: Int, data: BleGattProfile?) {
        if (code == 0) { // 连接上设备后进行服务发现
            AppLogger.info("$tag connect device onResponse code:$code deviceMac${deviceModel?.deviceMac}")
            // The device is set on DeviceManager2 before the profile is bound to it. Unlike the
            // Coconut controller, this class binds the profile to DeviceManager2 rather than to
            // itself.
            DeviceManager2.getInstance().setDevice(deviceModel)
            GattProfileHelper.bindProfile(data, DeviceManager2.getInstance())
        } else {
            AppLogger.error("$tag connect device onResponse code:$code deviceMac:${deviceModel?.deviceMac}")
            bleStateListener?.onWorkStateChanged(
                PPBleWorkState.PPBleWorkStateConnectFailed,
                deviceModel
            )
        }
    }

    /** Whether the SDK's client holds the link to this controller's scale. */
    val isConnect: Boolean
        get() = ScaleSdk.sdk?.getConnectStatus(deviceModel?.deviceMac) == 2

    /** Drops the link at once, without the connect timeout's teardown steps. */
    fun disconnectImmediately() {
        DeviceManager2.getInstance().closeGatt()
        report(PPBleWorkState.PPBleWorkStateDisconnected)
    }
}
