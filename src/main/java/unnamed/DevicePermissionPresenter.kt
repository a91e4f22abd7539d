/*
 * Runs device binding, sharing and removal requests and passes their results to the attached view.
 * viewOrNull is null-checked on every callback, so replies that arrive after the view is detached
 * are dropped.
 */
package unnamed

import com.dornenex.mvpbase.model.DeviceShareUserVo
import com.dornenex.network.net.ContentVo
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.xin.db.bean.Device

class DevicePermissionPresenter(deviceView: BindDeviceView)
    : PresenterBase<BindDeviceView>(deviceView) {
    fun bindDevice(device: Device) {
        // The account and user ids are taken from the app settings before sending, so the request
        // carries the current account and user.
        device.accountId = AppSettings.accountId
        device.uid = AppSettings.uid
        addUserDevice2(device)
    }

    fun addUserDevice2(device: Device) {
        // BindDeviceObserver receives this presenter so it can report the outcome to the view.
        ApiProvider.getUserApi().addUserDevice(device).subscribe(BindDeviceObserver(device, this))
    }

    fun getUserDeviceList(deviceId: Int) {
        DeviceApiProvider.getDeviceApi().getUserDeviceListByDeviceId(deviceId).subscribe(object : NetDataObserverImpl<List<DeviceShareUserVo>>() {
            override fun onResponse(data: List<DeviceShareUserVo>?, responseCode: Int) {
                // data may be null, and it is passed to the view unchanged.
                viewOrNull?.getUserDeviceListSuccess(data)
            }
        })
    }


    fun removeAllUserDevice2(deviceMac: String) {
        ApiProvider.getUserApi().removeAllUserDevice(deviceMac).subscribe(object : NetDataObserverImpl<Any>() {
            override fun onResponse(data: Any?, responseCode: Int) {
                viewOrNull?.removeAllUserDeviceSuccess()
            }

            // A failure also calls removeAllUserDeviceSuccess, so the view takes the same path
            // whether or not the request succeeded.
            override fun onFailure(errorMsg: String?) {
                viewOrNull?.removeAllUserDeviceSuccess()
            }
        })
    }


    fun removeOtherUserDevice(deviceMac: String, accountId: String) {
        DeviceApiProvider.getDeviceApi().removeUserDevice(deviceMac, accountId).subscribe(object : NetDataObserverImpl<Any>() {
            public override fun onResponse(data: Any?, responseCode: Int) {
                // The accountId is passed back so the view can tell which shared user was removed.
                viewOrNull?.removeOtherUserDeviceSuccess(accountId)
            }

            override fun onResponseCode(rsp: ContentVo<*>?) {
                if (rsp != null) {
                    viewOrNull?.removeOtherUserDeviceFail(rsp.msg.toString())
                }
            }
        })
    }
}
