/*
 * Shows the current user, the bound devices and two paged views of data. initView wires the tab
 * strip, refresh layout, device list and click targets. initData asks the presenter for the user
 * and the devices, and for the server's body-fat history unless it was already fetched. Results
 * return through the HomeView callbacks. The tab strip and the ViewPager are kept in step in both
 * directions: a tab tap moves the pager, and a page change selects the tab. Pull-to-refresh
 * repeats the syncs and asks both child pages to reload.
 */
package com.dornenex.main.ui

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dornenex.health.adapter.TabAdapter
import com.dornenex.layout.widget.shape.view.ShapeImageView
import com.dornenex.main.R
import com.dornenex.main.adapter.HealthDevicesAdapter
import com.dornenex.main.ui.health.HealthBodyDataFragment
import com.dornenex.main.ui.health.HealthFoodScaleReportDataFragment
import com.dornenex.mvpbase.adapter.FragmentPagerAdapter
import com.dornenex.mvpbase.ui.AppFragment
import com.dornenex.mvpbase.ui.BaseFragmentTitleBarWithPresenter
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.db.bean.UserInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import unnamed.AppSettings
import unnamed.HealthPresenter
import unnamed.HomeView
import unnamed.bindDeviceWithPermission
import unnamed.initRefreshLayout
import unnamed.initTabs
import unnamed.showUserInfo
import unnamed.showUserSwitchDialog

/**
 * The home screen's Health tab: the current user's header, the bound devices, and two pages under
 * tabs, the body data of the last measurement and the food-scale report.
 */
class HealthFragment : BaseFragmentTitleBarWithPresenter<HealthPresenter, HomeView>(), HomeView,
    OnRefreshListener, TabAdapter.OnTabListener, ViewPager.OnPageChangeListener, View.OnClickListener {

    companion object {
        fun newInstance(): HealthFragment = HealthFragment()
    }

    val mRefreshData: SmartRefreshLayout? by lazy { findViewById(R.id.mRefreshData) }
    val mHealthUserHeaderSIV: ShapeImageView? by lazy { findViewById(R.id.mHealthUserHeaderSIV) }
    val mHealthUserNameACTV: AppCompatTextView? by lazy { findViewById(R.id.mHealthUserNameACTV) }
    val mHealthBodyDataTabRV: RecyclerView? by lazy { findViewById(R.id.mHealthBodyDataTabRV) }
    val mBodyDataDetailsViewPager: ViewPager? by lazy { findViewById(R.id.mBodyDataDetailsViewPager) }
    private val mDeviceRecycleView: RecyclerView? by lazy { findViewById(R.id.mDeviceRecycleView) }
    private val mDeviceHintLayout: View? by lazy { findViewById(R.id.mDeviceHintLayout) }
    private val mGoToDeviceListIV: View? by lazy { findViewById(R.id.mGoToDeviceListIV) }

    /**
     * The tab titles. setLanguage compares its first entry with the current translation to tell
     * whether the language has changed.
     */
    val mTabList: MutableList<String> = ArrayList()
    var tabAdapter: TabAdapter? = null
    var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null
    var mHealthBodyDataFragment: HealthBodyDataFragment? = null
    var mHealthFoodScaleReportDataFragment: HealthFoodScaleReportDataFragment? = null
    private var devicesAdapter: HealthDevicesAdapter? = null

    /**
     * Read fresh on each access. requireActivity throws while the fragment is not attached, so it
     * is read only from attached callbacks.
     */
    override val mContext: Context get() = requireActivity()

    override fun getLayoutId(): Int = R.layout.fragment_health_model_layout

    override fun getCreatePresenter(): () -> HealthPresenter = { HealthPresenter(this) }

    override fun initView() {
        tabAdapter = TabAdapter(requireContext())
        mHealthBodyDataTabRV?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // tabAdapter and the horizontal layout manager are set up before initTabs. initTabs runs
        // again from setLanguage.
        initTabs()
        initRefreshLayout()
        devicesAdapter = HealthDevicesAdapter(requireContext())
        mDeviceRecycleView?.layoutManager = LinearLayoutManager(requireContext())
        mDeviceRecycleView?.adapter = devicesAdapter
        // The header image and the name share one action, and the arrow starts binding a device;
        // onClick tells them apart by identity.
        setOnClickListener(mHealthUserHeaderSIV, mHealthUserNameACTV, mGoToDeviceListIV)
    }

    override fun initData() {
        presenter.loadUserInfo()
        presenter.loadDevices()
        // the records of the server are fetched once; after that the local database is shown
        if (AppSettings.instance.rebuildBodyFatStatus != 1) {
            presenter.syncBodyFatHistory()
        }
    }

    /** Binds the devices held locally to the account on the server. */
    fun uploadDeviceList() {
        presenter.uploadUserDevices()
    }

    /** Called on each resume: the tabs and their pages are built again only when the language changed. */
    override fun setLanguage() {
        // While mTabList is empty, firstOrNull gives null, so the tabs are built. After a switch
        // of language, the stored first title no longer equals the new translation and initTabs
        // rebuilds them.
        if (mTabList.firstOrNull() != AppSettings.translate("SHEN_TI_SHU_JU")) initTabs()
    }

    /**
     * Pulling the list down repeats the syncs of devices and history and reloads both child pages.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.syncBodyFatHistory()
        presenter.syncDevices()
        // Either page is null until it is assigned; a null page is simply not reloaded.
        mHealthBodyDataFragment?.loadLastBodyFatData()
        mHealthFoodScaleReportDataFragment?.loadCountByDateByUid()
        // Called straight after the requests are issued, so the indicator closes without waiting
        // for any result callback.
        refreshLayout.finishRefresh()
    }

    override fun onClick(view: View) {
        if (view == mHealthUserHeaderSIV || view == mHealthUserNameACTV) {
            // The list arrives in getAllUserListSuccess, which opens the switch dialog.
            presenter.loadUserList()
        } else if (view == mGoToDeviceListIV) {
            bindDeviceWithPermission()
        }
    }

    override fun getUserInfoSuccess(userInfo: UserInfo) {
        showUserInfo(userInfo)
    }

    override fun getAllUserListSuccess(userListForAccountId: List<UserInfo>, position: Int) {
        // Copied into a mutable list for showUserSwitchDialog; position is passed through
        // unchanged.
        showUserSwitchDialog(userListForAccountId.toMutableList(), position)
    }

    override fun getDevicesInfoSuccess(deviceList: List<Device?>?) {
        // Null entries and a null list are handled as in the device tab: no rows, and the binding
        // hint is shown.
        val devices = deviceList?.filterNotNull() ?: emptyList()
        devicesAdapter?.setData(devices)
        mDeviceHintLayout?.visibility = if (devices.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showBindingGuide() {
        // Shows only the hint and leaves the device list's rows as they are.
        mDeviceHintLayout?.visibility = View.VISIBLE
    }

    override fun onTabSelected(recyclerView: RecyclerView?, position: Int): Boolean {
        // A tap on a tab moves the pager, and onPageSelected then marks the same tab, so both
        // paths end with one selection. Every tap is accepted.
        mBodyDataDetailsViewPager?.currentItem = position
        return true
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // Swiping pages also moves the tab highlight, keeping strip and pager aligned.
        tabAdapter?.setSelectedPosition(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
