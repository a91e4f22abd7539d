/*
 * Finishes deleting a device after the server has accepted its removal, and picks the local
 * cleanup by device protocol. onResponse marks the device list for refresh. For protocol-A scales
 * it then works with the scale first: an owner's connected scale is switched to mode 0 and cleared
 * through startDeviceDelete, a non-owner's account is removed from the connected scale, and a
 * disconnected scale is only dropped locally. Other protocols go to the activity's V4 or normal
 * delete routines, which remove the local record themselves.
 */
package unnamed

import com.dornenex.device.ui.manager.DeviceDetailBaseActivity
import com.dornenex.device.ui.manager.DeviceSettingActivity
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.network.net.ContentVo
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.xin.db.bean.Device
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPScaleDefine

class DeleteDeviceObserver(private val device: Device, private val activity: DeviceSettingActivity) : NetDataObserverImpl<Any>() {
    override fun onResponse(v: Any?, ignore: Int) {
        BaseActivity.isNeedUpDateDeviceList = true
        DeviceHelper.fetchAppConfig()
        if (DeviceProtocolChecker.isProtocolA(DeviceSettingActivity.mDeviceInfo?.deviceProtocolType)) {
            if (DeviceDetailBaseActivity.isCurrentDeviceConnect) {
                // Ownership is recognised only by isOwner equal to 1; a null shared record or any
                // other value takes the non-owner path.
                if (DeviceSettingActivity.mDeviceInfo != null && DeviceSettingActivity.mDeviceInfo!!.isOwner == 1) {
                    // Deletion waits for the scale to report a state change of type 1 after the
                    // mode switch; other types leave the local record in place.
                    ScaleDeviceManager2.setDeviceMode(0, object : DeviceListener{
                        override fun onDeviceStateChanged(type: Int, state: Int, unitType: PPUnitType?) {
                            if (type == 1){
                                startDeviceDelete(device)
                            }
                        }
                    })
                } else {
                    // Both callbacks remove the local record and close the screens, so a
                    // finished-but-not-succeeded result still cleans up; only success shows the
                    // toast.
                    ScaleDeviceManager2.deleteUser(AppSettings.accountId, object :
                        DeleteUserInfoListener {
                        override fun onDeleteUserSucceeded(accountId: String) {
                            ToastUtils.show(AppSettings.translate("CHENG_GONG"))
                            DeviceRepository.instance.deleteByMac(device.deviceMac)
                            activity.onDeleteTorreDevice()
                        }

                        override fun onDeleteUserFinished(accountId: String) {
                            DeviceRepository.instance.deleteByMac(device.deviceMac)
                            activity.onDeleteTorreDevice()
                        }
                    })
                }
            } else {
                DeviceRepository.instance.deleteByMac(device.deviceMac)
                activity.onDeleteTorreDevice()
            }
        } else {
            if (device.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV4.type) { //传统v4设备
                activity.onDeleteV4Device(device)
            } else { //传统体重称设备
                activity.onDeleteNormalDevice(device)
            }
        }
    }

    /**
     * Success and skip both delete the record by MAC and close the screens; only success shows a
     * toast and then passes the MAC to SpMd5Encoder.save.
     */
    private fun startDeviceDelete(device: Device){
        ScaleDeviceManager2.clearData(object : ClearDataListener {
            override fun onClearSuccess() {
                ToastUtils.show(AppSettings.translate("CHENG_GONG"))
                DeviceRepository.instance.deleteByMac(device.deviceMac)
                activity.onDeleteTorreDevice()
                SpMd5Encoder.getInstance().save("", device.deviceMac)
            }

            override fun onClearSkipped() {
                DeviceRepository.instance.deleteByMac(device.deviceMac)
                activity.onDeleteTorreDevice()
            }
        })
    }

    /**
     * On failure no local record is removed; only the progress dialog is hidden after the base
     * handling.
     */
    override fun onError(error: Throwable) {
        super.onError(error)
        activity.hideDialog()
    }

    override fun onResponseCode(v: ContentVo<*>?) {
        super.onResponseCode(v)
        activity.hideDialog()
    }
}
