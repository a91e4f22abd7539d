/*
 * Handles the server reply to a device-binding request: it stores the bound device locally on
 * success and reports failure to the presenter's view.
 */
package unnamed

import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.network.net.ContentVo
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.xin.db.bean.Device

class BindDeviceObserver(val device: Device, val presenter: DevicePermissionPresenter) : NetDataObserverImpl<Device>() {
    override fun onResponse(data: Device?, responseCode: Int) {
        if (data != null) {
            // On success it marks that data needs a refresh, copies the server-assigned id and
            // owner flag onto the local device, then saves it.
            AppSettings.needRefresh = true
            device.flag = 1
            device.deviceId = data.deviceId
            device.isOwner = data.isOwner
            DeviceRepository.instance.saveDevice(device)
            presenter.viewOrNull?.bindDeviceSuccess()
        }
    }

    override fun onResponseCode(rsp: ContentVo<*>?) {
        if (rsp != null) {
            ToastUtils.show(rsp.msg.toString())
            presenter.viewOrNull?.bindDeviceFail(rsp.msg.toString())
        }
    }

    override fun onError(throwable: Throwable) {
        // No message is available here, so the view gets an empty string.
        presenter.viewOrNull?.bindDeviceFail("")
    }
}
