package unnamed

import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.network.net.ContentVo
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.xin.db.bean.Device

class BindDeviceObserver(val device: Device, val presenter: DevicePermissionPresenter) : NetDataObserverImpl<Device?>() {
    override fun onResponse(data: Device?, responseCode: Int) {
        // A null body produces neither a success nor a fail callback.
        if (data != null) {
            BaseActivity.setNeedRefresh(true)
            // Server id and owner flag are copied, then the device is saved locally before the
            // view hears of success.
            device.flag = 1
            device.setDeviceId(data.getDeviceId())
            device.isOwner = data.getIsOwner()
            DeviceRepository.getDao().saveDevice(device)
            presenter.getViewOrNull()?.bindDeviceSuccess()
        }
    }

    override fun onResponseCode(rsp: ContentVo<*>?) {
        if (rsp != null) {
            ToastUtils.show(rsp.getMsg().toString())
            presenter.getViewOrNull()?.bindDeviceFail(rsp.getMsg().toString())
        }
    }

    override fun onError(throwable: Throwable) {
        // Network errors report an empty message and show no toast.
        presenter.getViewOrNull()?.bindDeviceFail("")
    }
}
