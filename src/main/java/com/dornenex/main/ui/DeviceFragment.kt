/*
 * Shows the account's devices as a vertical list with an empty-state hint. initView attaches the
 * adapter, initData asks the presenter for the devices, and the presenter answers through
 * getDevicesInfoSuccess, which refills the list and toggles the hint. The lazy views run
 * findViewById on first use, which first happens in initView.
 */
package com.dornenex.main.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.main.R
import com.dornenex.main.adapter.DeviceAdapter
import com.dornenex.mvpbase.ui.BaseFragmentTitleBarWithPresenter
import com.dornenex.xin.db.bean.Device
import unnamed.HomeView
import unnamed.PresenterBase

/**
 * The home screen's device tab: the devices bound to the account, in DeviceAdapter's rows, or the
 * hint to bind one when there are none. HomeActivity refreshes it after a language change.
 */
class DeviceFragment : BaseFragmentTitleBarWithPresenter<PresenterBase<HomeView>, HomeView>(), HomeView {

    companion object {
        fun newInstance(): DeviceFragment = DeviceFragment()
    }

    private val mDeviceRecycleView: RecyclerView? by lazy { findViewById(R.id.mDeviceRecycleView) }
    private val mDeviceHintLayout: View? by lazy { findViewById(R.id.mDeviceHintLayout) }
    /**
     * Created with the fragment, before any view exists; initView attaches it to the list.
     */
    private val deviceAdapter = DeviceAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_device_model_layout

    /**
     * The presenter is built around this fragment as its HomeView, so its results come back
     * through the overrides below.
     */
    override fun getCreatePresenter(): () -> PresenterBase<HomeView> = { PresenterBase(this) }

    override fun initView() {
        mDeviceRecycleView?.layoutManager = LinearLayoutManager(requireContext())
        mDeviceRecycleView?.adapter = deviceAdapter
    }

    override fun initData() {
        presenter.loadDevices()
    }

    override fun getDevicesInfoSuccess(deviceList: List<Device?>?) {
        // A null list and null entries both drop out. For example, [A, null] gives one row and
        // hides the hint, and null gives no rows and shows it.
        val devices = deviceList?.filterNotNull() ?: emptyList()
        deviceAdapter.setNewData(devices)
        // The hint follows the filtered list, not the raw one, so a list holding only nulls still
        // shows the hint.
        mDeviceHintLayout?.visibility = if (devices.isEmpty()) View.VISIBLE else View.GONE
    }
}
