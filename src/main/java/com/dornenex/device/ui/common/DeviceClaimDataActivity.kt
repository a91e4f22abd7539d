/*
 * Shows the stored measurement records of the scale held in the companion `device`, so the user
 * can delete them or claim them for an account user. initData asks the presenter to load records
 * by the device MAC, and the result comes back through getDeviceHistoryClaimDataSuccess, which
 * fills the adapter or shows the empty state. The adapter tracks which rows are selected and
 * reports through OnSelectDeleteListener whether the two action buttons should be enabled. The
 * right title icon toggles select-all across the loaded rows. When leaving by back or the title's
 * left button, a result code is set if isNeedRefreshBodyFatInfo is true.
 */
package com.dornenex.device.ui.common

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.TitleBar
import com.dornenex.device.adapter.DeviceClaimMeasureDataAdapter
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.layout.widget.shape.view.ShapeTextView
import com.dornenex.mvpbase.adapter.BaseAdapter
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.basedialog.dialog.UserListMenuDialog
import com.dornenex.mvpbase.ui.BaseActivity.Companion.ResultCode
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.mvpbase.widget.StatusLayout
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.db.bean.DeviceHistoryData
import com.dornenex.xin.db.bean.UserInfo
import com.dornenex.xin.device.R
import unnamed.AppSettings
import unnamed.DeviceClaimDataPresenter
import unnamed.DeviceHistoryClaimView
import unnamed.DeviceListView
import unnamed.DialogBuilder
import unnamed.ToastUtils
import unnamed.UserInfoRepository

/**
 * description：体脂秤认领数据界面
 */
class DeviceClaimDataActivity : BaseActivityWithPresenter<DeviceClaimDataPresenter, DeviceHistoryClaimView>(),
    DeviceHistoryClaimView, DeviceListView, BaseAdapter.OnItemClickListener {

    private val mEmptyStatusLayout: StatusLayout? by lazy { findViewById(R.id.mEmptyStatusLayout) }
    private val mDeviceClaimMeasureDataRV: RecyclerView? by lazy { findViewById(R.id.mDeviceClaimMeasureDataRV) }
    private val mNoMoreDataACTV: TextView? by lazy { findViewById(R.id.mNoMoreDataACTV) }
    private val mClaimDeleteDataSB: ShapeTextView? by lazy { findViewById(R.id.mClaimDeleteDataSB) }
    private val mClaimDataSB: ShapeButton? by lazy { findViewById(R.id.mClaimDataSB) }
    /**
     * Lazy, so the adapter is created on first use in initView, after the activity has a context.
     */
    private val mDeviceClaimMeasureDataAdapter: DeviceClaimMeasureDataAdapter by lazy { DeviceClaimMeasureDataAdapter(getContext()) }


    /**
     * Select-all toggle state, flipped only by onRightClick. It also picks which right icon is
     * shown.
     */
    private var isAllSelect: Boolean = false

    companion object {

        /**
         * Shared through the companion object, so it has to be assigned before this screen starts.
         * initData, delete and claim all read its MAC, and null is passed through as is when it is
         * unset.
         */
        var device: Device? = null
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_device_claim_body_data_layout
    }

    override fun initView() {
        setOnClickListener(mClaimDeleteDataSB, mClaimDataSB)
        setBigTitle(AppSettings.getString("REN_LING_SHU_JU"))
        setRightIcon(com.dornenex.mvpbase.R.drawable.icon_health_history_report_edit_delete)
        mNoMoreDataACTV?.text = AppSettings.getString("MEI_YOU_GENG_DUO")
        mClaimDataSB?.text = AppSettings.getString("REN_LING")
        mClaimDeleteDataSB?.text = AppSettings.getString("SHAN_CHU")
        mDeviceClaimMeasureDataAdapter.setOnItemClickListener(this)
        mDeviceClaimMeasureDataRV?.adapter = mDeviceClaimMeasureDataAdapter
        // The single flag from the adapter drives both buttons together, so claim and delete are
        // always enabled or disabled as a pair.
        mDeviceClaimMeasureDataAdapter.setOnSelectDeleteListener(
            object : DeviceClaimMeasureDataAdapter.OnSelectDeleteListener {
                override fun onDeleteStateChanged(isDeleteCanClick: Boolean) {
                    mClaimDataSB?.isEnabled = isDeleteCanClick
                    mClaimDeleteDataSB?.isEnabled = isDeleteCanClick
                }
            })
    }

    override fun initData() {
        presenter.loadClaimData(device?.deviceMac)
    }

    override fun getCreatePresenter(): () -> DeviceClaimDataPresenter =
        { DeviceClaimDataPresenter(this) }
    override fun getStatusLayout(): StatusLayout? =
        mEmptyStatusLayout


    override fun onClick(view: View) {

        when (view) {
            mClaimDeleteDataSB -> {
                // The selection is read at click time. The confirm callback then deletes this
                // captured list, even if rows change while the dialog is open.
                val list = mDeviceClaimMeasureDataAdapter.getSelectDataList()
                if (!list.isNullOrEmpty()) {
                    DialogBuilder.Builder(this)
                        .setMessage(AppSettings.getString("QUE_DING_YAO_SHAN"))
                        .setListener(object : DialogBuilder.Listener {
                            override fun onConfirm(dialog: BaseDialog?) {
                                presenter.deleteClaimData(device?.deviceMac, list)
                                // The dialog is closed right after the delete request. The
                                // presenter is what refreshes the list.
                                dialog?.dismiss()
                            }
                        })
                        .show()
                } else {
                    ToastUtils.show(AppSettings.getString("未选中要删除的数据"))
                }

            }

            mClaimDataSB -> {
                val list = mDeviceClaimMeasureDataAdapter.getSelectDataList()
                if (!list.isNullOrEmpty()) {
                    // If the account has no users, the tap does nothing, with no dialog and no
                    // toast.
                    val lstAccountUser = UserInfoRepository.instance.getCurrentAccountUsers()
                    if (!lstAccountUser.isNullOrEmpty()) {
                        val builder: UserListMenuDialog.Builder = UserListMenuDialog.Builder(this)
                        builder.setTitle(AppSettings.getString("XUAN_ZE_YONG_HU"))
                            .setList(lstAccountUser)
                            .setCancelText(AppSettings.getString("QU_XIAO"))
                            .setItemListener(object : UserListMenuDialog.ItemListener<UserInfo> {
                                override fun onItemSelected(dialog: BaseDialog?, position: Int, data: UserInfo) {
                                    // The records selected when the claim button was tapped are
                                    // passed together with the UserInfo picked in the dialog.
                                    presenter.claimData(device?.deviceMac, list, data)
                                }
                            }).show()
                    }
                } else {
                    ToastUtils.show(AppSettings.getString("未选中任何认领数据"))
                }

            }

            else -> {}
        }
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {

    }

    /**
     * Same exit path as onLeftClick. The system back and the title's back button must set the same
     * result so the caller knows whether to refresh body data.
     */
    override fun onBackPressed() {
        if (isNeedRefreshBodyFatInfo) {
            setResult(ResultCode.HOME_BODY_DATA_UPDATE.code)
        }
        finish()
    }

    override fun onLeftClick(titleBar: TitleBar?) {
        if (isNeedRefreshBodyFatInfo) {
            setResult(ResultCode.HOME_BODY_DATA_UPDATE.code)
        }
        finish()
    }

    override fun onRightClick(titleBar: TitleBar?) {
        // The first tap selects every row and the second clears them all. This goes straight to
        // each item's isSelect flag and then redraws the whole list.
        isAllSelect = !isAllSelect
        if (isAllSelect) {
            setRightIcon(R.drawable.icon_right_claim_all_data)
            mDeviceClaimMeasureDataAdapter.data?.forEach { it.isSelect = true }
            mDeviceClaimMeasureDataAdapter.notifyDataSetChanged()
        } else {
            setRightIcon(com.dornenex.mvpbase.R.drawable.icon_health_history_report_edit_delete)
            mDeviceClaimMeasureDataAdapter.data?.forEach { it.isSelect = false }
            mDeviceClaimMeasureDataAdapter.notifyDataSetChanged()
        }
    }


    override fun getDeviceHistoryClaimDataSuccess(data: List<DeviceHistoryData>) {
        // A non-empty result hides the status layout and replaces the rows. An empty result shows
        // the empty image and text, disables both buttons, and clears the rows with setData(null),
        // so rows from an earlier load do not stay on screen.
        if (data.isNotEmpty()) {
            showComplete()
            mDeviceClaimMeasureDataAdapter.setData(data)
        } else {
            showLayoutStr(R.drawable.icon_claim_empty_status, AppSettings.getString("ZAN_WU_SHU_JU"), null)
            mClaimDataSB?.isEnabled = false
            mClaimDeleteDataSB?.isEnabled = false
            mDeviceClaimMeasureDataAdapter.setData(null)
        }
    }

    override fun handleClaimDataSuccess(claimList: List<DeviceHistoryData>) {

    }
}
