/*
 * Lists the bound devices from DeviceRepository in a RecyclerView, reloading them on every
 * onResume and showing an empty state when there are none. The add button, item taps and taps on
 * the scale icon all first request BLUETOOTH_SCAN through applyForPermission. Only when every
 * permission is granted does the screen go to the bind guide or to the device detail page.
 * Otherwise it opens the permission hint screen, with code 0 for binding or 2 for a device.
 * Scale-icon taps pass tag 1 to the detail page and item taps pass 0.
 */
package com.dornenex.mine.ui.device

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.device.ui.bind.BindDeviceTypeGuideActivity
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.mine.R
import com.dornenex.mine.adapter.DevicesListAdapter
import com.dornenex.mvpbase.adapter.BaseAdapter
import com.dornenex.mvpbase.other.PermissionType
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.widget.StatusLayout
import com.dornenex.xin.db.bean.Device
import unnamed.AppSettings
import unnamed.DeviceHelper
import unnamed.DeviceKeyProvider
import unnamed.DeviceListView
import unnamed.DeviceRepository

class DeviceListActivity : AppActivity(), BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener, DeviceListView {

    private val mDeviceListRV by lazy<RecyclerView?> {
        findViewById(R.id.mDeviceListRV)
    }

    private val mAddDeviceShapeButton by lazy<ShapeButton?> {
        findViewById(R.id.mAddDeviceShapeButton)
    }

    private val mStatusLayout by lazy<StatusLayout?> {
        findViewById(R.id.mStatusLayout)
    }

    override fun getLayoutId(): Int = R.layout.activity_mine_device_list_layout


    /**
     * Returning this view lets the base class's showLayoutStr and showComplete draw the empty
     * state and the normal content into it.
     */
    override fun getStatusLayout(): StatusLayout? {
        return mStatusLayout
    }

    private val mDeviceListAdapter: DevicesListAdapter by lazy {
        DevicesListAdapter(this)
    }

    override fun initView() {
        val appSettings = AppSettings.instance
        setBigTitle(appSettings.translate("SHE_BEI_GUAN_LI"))
        mAddDeviceShapeButton?.text = appSettings.translate("TIAN_JIA_SHE_BEI")
        setOnClickListener(mAddDeviceShapeButton)
        mDeviceListAdapter.setOnItemClickListener(this)
        // Only this child id is registered, so onChildClick is normally called only for the scale
        // icon.
        mDeviceListAdapter.setOnChildClickListener(R.id.mMineDeviceToScaleIV, this)
        mDeviceListRV?.adapter = mDeviceListAdapter
    }

    override fun initData() {
    }

    override fun onChildClick(recyclerView: RecyclerView?, childView: View?, position: Int) {
        // The else branch is a fallback that behaves like an item tap, with tag 0.
        if (childView?.id == R.id.mMineDeviceToScaleIV) {
            handlePermissionAndJumper(position, 1)
        } else {
            handlePermissionAndJumper(position, 0)
        }
    }

    override fun onClick(v: View) {
        when (v) {
            mAddDeviceShapeButton -> {
                // 跳转绑定秤的界面
                startDeviceBindActivity()
            }
        }
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        handlePermissionAndJumper(position, 0)
    }

    private fun startDeviceBindActivity() {
        // The permission result arrives asynchronously. Navigation happens only inside the
        // callback, after the user has answered.
        applyForPermission(PermissionType.BLUETOOTH_SCAN, object : AppActivity.PermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                if (all) {
                    BindDeviceTypeGuideActivity.start(
                        this@DeviceListActivity,
                        BindDeviceTypeGuideActivity.Companion.JumType.BindNormal.value
                    )
                } else {
                    DeviceHelper.startDevicePermissionHintActivity(this@DeviceListActivity, 0)
                }
            }
        })
    }

    private fun handlePermissionAndJumper(position: Int, childFlag: Int) {
        applyForPermission(PermissionType.BLUETOOTH_SCAN, object : AppActivity.PermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                // The device is looked up when the permission callback runs. A position with no
                // device does nothing when permission is granted.
                val device: Device? = mDeviceListAdapter?.getItem(position)
                if (all) {
                    device?.run {
                        // the Long parameter keeps its default value
                        DeviceKeyProvider.launchDetailPage(
                            this@DeviceListActivity,
                            this.deviceMac, tag = childFlag
                        )
                    }
                } else {
                    DeviceHelper.startDevicePermissionHintActivity(
                        this@DeviceListActivity,
                        2,
                        device?.deviceMac ?: ""
                    )
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloading in onResume makes a device bound in the bind flow appear as soon as the user
        // comes back.
        val deviceList = DeviceRepository.getInstance().devices
        mDeviceListAdapter.setData(deviceList)
        // A null list and an empty list both show the empty state.
        if (deviceList.isNullOrEmpty()) {
            showLayoutStr(
                com.dornenex.mvpbase.R.drawable.icon_empty_no_devices,
                AppSettings.instance.translate("ZAN_WU_SHE_BEI"),
                null
            )
        } else {
            showComplete()
        }
    }
}
