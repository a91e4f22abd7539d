/*
 * Shows the other accounts a device is shared with, and lets the user invite a new account or
 * revoke an existing share. The Device comes in as an intent extra put there by start. initData
 * reads it and requests the share list, and getUserDeviceListSuccess fills the adapter with that
 * list. The invite button opens InviteUserUseDeviceActivity for a result, and an
 * INVITE_USER_DEVICE_UPLOAD result reloads the list. Tapping a row while
 * DeviceDetailBaseActivity.isCurrentDeviceConnect is true opens a confirm dialog. Confirming asks
 * the presenter to remove that account, and removeOtherUserDeviceSuccess then reloads the list and
 * deletes the account through ScaleDeviceManager2.
 */
package com.dornenex.device.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.device.adapter.DeviceShareUserAdapter
import com.dornenex.device.ui.manager.DeviceDetailBaseActivity
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.mvpbase.adapter.BaseAdapter
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.model.DeviceShareUserVo
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.mvpbase.ui.BaseActivity.Companion.ResultCode
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.toolsutils.log.LogUtils
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.device.R
import unnamed.AppSettings
import unnamed.BindDeviceView
import unnamed.DeleteUserInfoListener
import unnamed.DevicePermissionPresenter
import unnamed.DialogBuilder
import unnamed.ScaleDeviceManager2
import unnamed.ToastUtils

/**
 * 设备分享
 */
class DeviceShareActivity : BaseActivityWithPresenter<DevicePermissionPresenter, BindDeviceView>(),
    BindDeviceView, BaseAdapter.OnItemClickListener, BaseActivity.ActivityResultCallback {
    /**
     * Stays null until initData reads the extra. getUserDeviceList skips the request while it is
     * null, but onClick dereferences it with !!, so it must be set before the invite button is
     * pressed.
     */
    private var device: Device? = null

    companion object {
        const val deviceKey = "deviceKey"

        fun start(context: Context, device: Device) {
            val intent = Intent(context, DeviceShareActivity::class.java)
            intent.putExtra(deviceKey, device)
            // Starting an activity from a non-Activity context, such as an application context,
            // needs FLAG_ACTIVITY_NEW_TASK, because there is no existing task to join.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getCreatePresenter(): () -> DevicePermissionPresenter {
        return {
            DevicePermissionPresenter(this)
        }
    }

    override fun initData() {
        // Reads back the Device that start stored under deviceKey; a missing extra leaves device
        // null and no list request is made.
        device = getSerializable(deviceKey) as Device?
        getUserDeviceList()
    }

    private val mDeviceShareRV: RecyclerView? by lazy {
        findViewById(R.id.mDeviceShareRV)
    }
    private val mAddShareUserMemberSB: ShapeButton? by lazy {
        findViewById(R.id.mAddShareUserMemberSB)
    }

    private val mDeviceShareUserAdapter: DeviceShareUserAdapter by lazy {
        DeviceShareUserAdapter(getContext())
    }

    override fun removeOtherUserDeviceFail(msg: String) {
        ToastUtils.show(msg.toString())
    }

    /**
     * Refreshes the list from the server first, then removes the account through
     * ScaleDeviceManager2. Both listener callbacks are empty, so the result of that local delete
     * is not acted on.
     */
    override fun removeOtherUserDeviceSuccess(accountId: String) {
        getUserDeviceList()
        ScaleDeviceManager2.deleteUser(accountId, object : DeleteUserInfoListener {
            override fun onDeleteSuccess(accountId: String) {
            }

            override fun onDeleteFail(accountId: String) {
            }
        })
    }

    private fun getUserDeviceList() {
        if (device != null) {
            presenter.getUserDeviceList(device!!.deviceId)
            LogUtils.d("设备的deviceId=" + device!!.deviceId)
        }
    }

    /**
     * A null or empty result is handed to the adapter unchanged. Otherwise every entry whose email
     * equals AppSettings.email is dropped, so the signed-in account never appears in its own share
     * list; for example [me, a, b] becomes [a, b].
     */
    override fun getUserDeviceListSuccess(t: List<DeviceShareUserVo>?) {
        if (t.isNullOrEmpty()) {
            mDeviceShareUserAdapter.setData(t)
        } else {
            val deviceShareUsers: MutableList<DeviceShareUserVo> = ArrayList()
            val filteredResults = t.filter { item ->
                item.email != AppSettings.email
            }
            deviceShareUsers.addAll(filteredResults)
            mDeviceShareUserAdapter.setData(deviceShareUsers)
        }
    }

    override fun initView() {
        setTitle(AppSettings.translate("GONG_XIANG_SHE_BEI"))
        mAddShareUserMemberSB?.text = AppSettings.translate("YAO_QING")
        setOnClickListener(mAddShareUserMemberSB)
        mDeviceShareUserAdapter.setOnItemClickListener(this)
        mDeviceShareRV?.adapter = mDeviceShareUserAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_share_layout
    }

    /**
     * Only INVITE_USER_DEVICE_UPLOAD, which InviteUserUseDeviceActivity sets after a successful
     * share, triggers a reload. Any other result code, including a plain back press, leaves the
     * list as it is.
     */
    override fun onActivityResult(resultCode: Int, data: Intent?) {
        if (resultCode == ResultCode.INVITE_USER_DEVICE_UPLOAD.code) {//邀请完设备刷新用户列表
            getUserDeviceList()
        }
    }

    override fun onClick(view: View) {
        if (view == mAddShareUserMemberSB) {//邀请用户使用设备
            // Passing this as the ActivityResultCallback routes the invite screen's result into
            // onActivityResult above.
            startActivityForResult(
                InviteUserUseDeviceActivity.createIntent(
                    getContext(),
                    device!!.deviceId
                ), this
            )
        }
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        if (recyclerView == mDeviceShareRV) {
            val shareUserVo = mDeviceShareUserAdapter.getItem(position) as DeviceShareUserVo?
            ToastUtils.debug("点击第几$position 个")
            // Revoking is only offered while the device is connected; otherwise a translated
            // not-connected message is shown and no dialog opens.
            if (DeviceDetailBaseActivity.isCurrentDeviceConnect) {
                showRemoveDeviceDialog(shareUserVo)
            } else {
                ToastUtils.show(AppSettings.translate("SHE_BEI_WEI_LIAN"))
            }
        }
    }

    /**
     * 显示删除设备对话框
     */
    private fun showRemoveDeviceDialog(shareUserVo: DeviceShareUserVo?) {
        DialogBuilder.Builder(this)
            .setTitle(AppSettings.translate("QU_XIAO_GONG_XIANG"))
            .setListener(object : DialogBuilder.OnDialogListener {
                override fun onDismiss(dialog: BaseDialog?) {
                    super.onDismiss(dialog)
                }

                override fun onCancel(dialog: BaseDialog?) {
                    super.onCancel(dialog)
                }

                override fun onConfirm(dialog: BaseDialog?) {
                    // Connection is checked again at confirm time, because the device may
                    // disconnect while the dialog is open. A null row item is skipped without any
                    // message.
                    if (DeviceDetailBaseActivity.isCurrentDeviceConnect) {
                        if (shareUserVo != null) {
                            presenter.removeOtherUserDevice(
                                shareUserVo.deviceMac,
                                shareUserVo.accountId
                            )
                        }
                    } else {
                        ToastUtils.show(AppSettings.translate("SHE_BEI_WEI_LIAN"))
                    }
                }
            })
            .show()
    }
}
