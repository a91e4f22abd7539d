/*
 * Callback interface for device binding, share-user removal, user listing and device image
 * results; every method has an empty default body, so implementers override only what they handle.
 */
package unnamed

import com.dornenex.mvpbase.model.DeviceImageVo
import com.dornenex.mvpbase.model.DeviceShareUserVo

interface BindDeviceView :RepositoryCallback {

    fun bindDeviceFail( msg: String){}
    fun bindDeviceSuccess(){}
    fun removeOtherUserDeviceSuccess(accountId: String){}
    fun removeOtherUserDeviceFail( msg: String){}
    fun getUserDeviceListSuccess(list: List<DeviceShareUserVo>?){}

    //获取所有称设备图片
    fun getAllDeviceImgSuccess(imgList: List<DeviceImageVo>){}

    //移除所有用户的秤设备
    fun removeAllUserDeviceSuccess(){}

}
