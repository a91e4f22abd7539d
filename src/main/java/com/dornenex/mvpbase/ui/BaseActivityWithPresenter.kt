/*
 * Activity base that owns one presenter and serves as its RepositoryCallback view. The presenter
 * comes from the subclass's factory and is detached in onDestroy before the framework teardown;
 * the callback overrides only forward to the interface's own implementations, leaving subclasses
 * to override the ones they need.
 */
package com.dornenex.mvpbase.ui

import android.content.Context
import com.dornenex.bodyindex.BodyFatItemVo
import com.dornenex.xin.db.bean.BodyFat
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.db.bean.UserInfo
import unnamed.PresenterBase
import unnamed.RepositoryCallback

/**
 *    desc   : 业务Activity基类
 *
 */
abstract class BaseActivityWithPresenter<P : PresenterBase<V>, V: RepositoryCallback> : AppActivity(), RepositoryCallback {

    abstract fun getCreatePresenter():()-> P
    /**
     * Built on first access by invoking the lambda the factory returns; if nothing touched it
     * earlier, onDestroy creates it just to detach it.
     */
    val presenter: P by lazy { getCreatePresenter()() }

    override fun onDestroy() {
        // Detached before super.onDestroy, while the activity is still intact.
        presenter.detachView()
        super.onDestroy()
    }
    override val mContext: Context
        get() = this
    override fun showLoading() {
        super.showLoading()
    }

    override fun hideLoading() {
        super.hideLoading()
    }

    override fun handleErrorCode(code: Int) {
        super.handleErrorCode(code)
    }

    override fun logOutUserSuccess() {
        super.logOutUserSuccess()
    }

    override fun deleteUserInfoSuccess() {
        super.deleteUserInfoSuccess()
    }

    override fun getMainUserInfoSuccess(info: UserInfo) {
        super.getMainUserInfoSuccess(info)
    }

    override fun getUserInfoSuccess(info: UserInfo) {
        super.getUserInfoSuccess(info)
    }

    override fun getDevicesInfoSuccess(devices: List<Device?>?) {
        super.getDevicesInfoSuccess(devices)
    }

    override fun getLastBodyFatSuccess(fat: BodyFat?) {
        super.getLastBodyFatSuccess(fat)
    }

    override fun buildBodyFatDataSuccess(items: List<BodyFatItemVo>, fat: BodyFat) {
        super.buildBodyFatDataSuccess(items, fat)
    }
}
