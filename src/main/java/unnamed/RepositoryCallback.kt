/*
 * Every method here has an empty default body, so an implementer overrides only the events it
 * handles. mContext has no default and must always be supplied.
 */
package unnamed

import android.content.Context
import com.dornenex.bodyindex.BodyFatItemVo
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.db.bean.UserInfo

interface RepositoryCallback {
    val mContext: Context


    fun showLoading() {}
    fun hideLoading() {}

    fun handleErrorCode(code: Int){}

    fun getUserInfoSuccess(userInfo: UserInfo){}
    fun deleteUserInfoSuccess(){}
    fun logOutUserSuccess(){}
    fun getLastBodyFatSuccess(lastBodyFatByUid: BodyFat?){}
    fun buildBodyFatDataSuccess(listData:  List<BodyFatItemVo>,lastBodyFatByUid:BodyFat){}
    //获取主用户成功
    fun getMainUserInfoSuccess(userInfo: UserInfo){}


    /**
     * Both the list and its elements may be null.
     */
    fun getDevicesInfoSuccess(deviceList:List<Device?>?){}



}
