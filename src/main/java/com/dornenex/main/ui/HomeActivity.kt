/*
 * Runs the app's main screen: a ViewPager with two pages, health and mine, driven by a bottom
 * navigation RecyclerView. initView registers for EventBus events and builds the navigation
 * adapter. initData builds the pager adapter, applies the intent's fragment class to pick a page,
 * reads the shortcut extras and starts device loading and config fetching. Permission checks and
 * the local device list decide whether to show the permission hint, fetch devices from the server,
 * or open the bind guide. onResume handles a pending shortcut once, and onDestroy undoes the
 * registrations and detaches the adapters.
 */
package com.dornenex.main.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.hjq.permissions.XXPermissions
import com.dornenex.device.ui.bind.BindDeviceTypeGuideActivity
import com.dornenex.device.ui.common.DevicePermissionHintActivity
import com.dornenex.health.api.HealthApi
import com.dornenex.layout.widget.shape.view.ShapeImageView
import com.dornenex.main.R
import com.dornenex.main.adapter.NavigationAdapter
import com.dornenex.mine.ui.LoginOrRegisterGuideActivity
import com.dornenex.mvpbase.adapter.FragmentPagerAdapter
import com.dornenex.mvpbase.other.PermissionType
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.ui.AppFragment
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.toolsutils.vo.CommonMessageEvent
import com.dornenex.xin.db.bean.Device

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActivityStack
import unnamed.ApiProvider
import unnamed.AppDispatchers
import unnamed.AppSettings
import unnamed.BindGuideNavigator
import unnamed.ClickGuard
import unnamed.CoroutineLauncher
import unnamed.DeviceHelper
import unnamed.DeviceKeyProvider
import unnamed.DeviceManager
import unnamed.DeviceRepository
import unnamed.HomePresenter
import unnamed.HomeView
import unnamed.ImageCacheManager
import unnamed.ToastUtils
import unnamed.UserInfoRepository

class HomeActivity : BaseActivityWithPresenter<HomePresenter, HomeView>(), HomeView,
    NavigationAdapter.OnNavigationListener {
    companion object {

        /**
         * Key under which onSaveInstanceState stores the pager's current page index.
         */
        private const val INTENT_KEY_IN_FRAGMENT_INDEX: String = "fragmentIndex"
        /**
         * Extra key carrying a fragment Class. onNewIntent reads it back and maps it to a pager
         * index through the pager adapter.
         */
        private const val INTENT_KEY_IN_FRAGMENT_CLASS: String = "fragmentClass"

        @JvmOverloads
        fun start(context: Context) {
            // Passes no class, so the default HealthFragment is used and the health page is
            // requested.
            startWithFragment(context)
        }

        @JvmOverloads
        fun startWithFragment(
            context: Context,
            fragmentClass: Class<out AppFragment<*>>? = HealthFragment::class.java
        ) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass)
            // A non-Activity context such as an application context has no task to join, so
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Views are looked up lazily on first access, so they must not be read before the layout is
     * set. They are nullable, so every use goes through ?.
     */
    private val mHomePagerNVP: ViewPager? by lazy {
        findViewById<ViewPager>(R.id.mHomePagerNVP)
    }

    private val mHomeNavigationRV: RecyclerView? by lazy {
        findViewById<RecyclerView>(R.id.mHomeNavigationRV)
    }

    private val mMeasureWeightIV: ShapeImageView? by lazy {
        findViewById<ShapeImageView>(R.id.mMeasureWeightIV)
    }

    private val mWeightTabNameTV: TextView? by lazy {
        findViewById<TextView>(R.id.mWeightTabNameTV)
    }

    /** 底部选项Adapter  */
    private var navigationAdapter: NavigationAdapter? = null
    /**
     * Stays null until initData assigns it. onNewIntent, the navigation handler and the config
     * callback all read it.
     */
    var pagerAdapter: FragmentPagerAdapter<AppFragment<*>>? = null

    /** 底部选项集合  */
    private val mNavigationList: List<NavigationAdapter.MenuItem> by lazy {
        arrayListOf(
            NavigationAdapter.MenuItem(
                AppSettings.translate("JIAN_KANG"),
                ContextCompat.getDrawable(this, R.drawable.home_home_selector)
            ), NavigationAdapter.MenuItem(
                AppSettings.translate("WO_DE"),
                ContextCompat.getDrawable(this, R.drawable.home_me_selector)
            )
        )
    }

    /**
     * Both values are read from the shortcut extras in initData and consumed once in onResume.
     */
    private var address: String? = null
    private var isShortcut = false
    override fun getCreatePresenter(): () -> HomePresenter {
        // Factory the base class calls to build the presenter bound to this view.
        return {
            HomePresenter(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity
    }

    override fun initView() {
        // 注册 EventBus
        EventBus.getDefault().register(this)
        mWeightTabNameTV?.text = AppSettings.translate("CHENG_ZHONG")
        navigationAdapter = NavigationAdapter(this).apply {
            // The listener is set before setData, so selections go to onNavigationItemSelected.
            setOnNavigationListener(this@HomeActivity)
            setData(mNavigationList)
        }
        // 设置 adapter
        mHomeNavigationRV?.adapter = navigationAdapter
        setOnClickListener(mMeasureWeightIV)
    }

    override fun initData() {
        val adapter = FragmentPagerAdapter<AppFragment<*>>(this)
        adapter.addFragment(HealthFragment.newInstance())
        adapter.addFragment(MineFragment.newInstance())
        // The fragments are added in order, so item 0 is HealthFragment and item 1 is
        // MineFragment.
        mHomePagerNVP?.setAdapter(adapter)
        // pagerAdapter must be assigned before the onNewIntent call below. Otherwise its let block
        // is skipped and the requested page is never selected.
        pagerAdapter = adapter
        onNewIntent(intent)
        AppSettings.setTest("我是测试mmkv")
        AppSettings.setVisitorMode(UserInfoRepository.instance.isTestAccount())
        // Read with the base-class helpers under the shortcut keys. onResume acts on them later.
        isShortcut = getBoolean(AppActivity.Companion.ShortcutIntentKey.IsShortcut.key)
        address = getString(AppActivity.Companion.ShortcutIntentKey.Address.key)
        presenter.loadDevices()
        getUserAllDeviceListFromServer()
        CoroutineLauncher.launch(lifecycleScope, AppDispatchers.main()) {
            // 配置获取完成后让首页上传设备列表
            DeviceHelper.fetchDeviceConfig {
                // Item 0 is the HealthFragment added first, so the cast below holds. The upload
                // runs on the io dispatcher, off the main thread.
                val fragment = pagerAdapter?.getItem(0)
                if (fragment != null) {
                    CoroutineLauncher.launch(lifecycleScope, AppDispatchers.io()) {
                        (fragment as HealthFragment).uploadDeviceList()
                    }
                }
            }
            DeviceHelper.fetchAppConfig()
        }
    }


    /** 检查权限与已绑定设备，本地没有设备时从服务器获取  */
    fun getUserAllDeviceListFromServer() {
            // Picks the permission set for API 31 (Android 12) and above, or the older set
            // otherwise, then checks that all of them are granted.
            val granted = XXPermissions.isGranted(
                this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permissions31
                } else {
                    permissions
                }
            )
            val deviceList = DeviceRepository.instance.devices
            // Example: with tip status 0 and permissions missing, only the hint screen opens and
            // no server call is made. With permissions granted and an empty local list, the server
            // list is fetched. With devices stored locally, nothing happens.
            if (AppSettings.theFirstToPermissionTipsStatus == 0 && !granted){
                startActivity(DevicePermissionHintActivity::class.java)
            }else if (deviceList == null || deviceList.isEmpty()) {
                ApiProvider.getHealthApi().getUserAllDeviceList()
                .subscribe(object : NetDataObserverImpl<ArrayList<Device>>() {
                    // All three outcomes end in the guide check. Errors and failures pass null, so
                    // they count as "no devices".
                    override fun onResponse(deviceList: ArrayList<Device>?, code: Int) {
                        handleBindDeviceGuideEvent(deviceList)
                    }

                    override fun onError(error: Throwable) {
                        super.onError(error)
                        handleBindDeviceGuideEvent(null)
                    }

                    override fun onFailure(message: String?) {
                        super.onFailure(message)
                        handleBindDeviceGuideEvent(null)
                    }
                })
        }

    }
    /**处理引导绑定事件  */
    fun handleBindDeviceGuideEvent(deviceList: ArrayList<Device>?) {
        // The guide opens only when there are no devices, the guide status is 0 and the
        // permissions are granted. Example: the server returns an empty list with status 0 and
        // permissions granted, so the guide opens. With status 1, nothing opens.
        val bindGuideStatus = AppSettings.deviceBindGuideStatus
        val granted = XXPermissions.isGranted(
            this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissions31
            } else {
                permissions
            }
        )
        if ((deviceList == null || deviceList.isEmpty()) && bindGuideStatus == 0 && granted
        ) {
            BindDeviceTypeGuideActivity.start(
                this,
                BindDeviceTypeGuideActivity.Companion.JumType.BindGuide.value
            )
        }
    }

    override fun getDevicesInfoSuccess(deviceList: List<Device?>?) {
    }

    override fun onClick(view: View) {
        //绑定设备引导
        if (view == mMeasureWeightIV) {
            // The weight image is the only view given a click listener in initView.
            BindGuideNavigator.openBindGuide(this)
        }
    }

    override fun handleErrorCode(code: Int) {
        handleErrorCodeTips(code)
    }

    override fun logOutUserSuccess() {
        // The login screen is started first, then every activity except it is finished, including
        // this one.
        AppSettings.logout(false)
        startActivity(LoginOrRegisterGuideActivity::class.java)
        ActivityStack.getInstance().finishAllExcept(LoginOrRegisterGuideActivity::class.java)
    }

    override fun onBackPressed() {
        // The first press only shows a hint. A second press that ClickGuard counts as rapid sends
        // the task to the back, then finishes every activity after 300 ms.
        if (!ClickGuard.isRapidClick()) {
            toast(AppSettings.translate("ZAI_AN_YI_CI_TUI_CHU"))
            return
        }
        moveTaskToBack(false)
        postDelayed(
            {
                ActivityStack.getInstance().finishAll()
            }, 300
        )
    }

    override fun onResume() {
        super.onResume()
        //处理Shortcuts操作
        if (isShortcut) {
            // The flag is cleared before the permission request, so a later onResume (for example,
            // after the permission dialog closes) does not handle the shortcut again.
            isShortcut = false
            applyForPermission(
                PermissionType.BLUETOOTH_SCAN,
                object : AppActivity.PermissionCallback {
                    override fun onGranted(
                        permissions: MutableList<String>,
                        granted: Boolean
                    ) {
                        // When permission is granted but the address is null, nothing happens.
                        if (granted) {
                            //测量
                            if (address != null) {
                                DeviceKeyProvider.startKeyMeasure(
                                    mContext,
                                    address!!
                                )
                            }
                        } else {
                            //权限申请
                            DeviceHelper.startDevicePermissionHintActivity(
                                this@HomeActivity,
                                2,
                                address?:""
                            )
                        }
                    }
                }
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The current page is saved under the index key.
        if(mHomePagerNVP != null) {
            outState.putInt(
                INTENT_KEY_IN_FRAGMENT_INDEX,
                (mHomePagerNVP as ViewPager).getCurrentItem()
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Device search and device state are reset when the home screen goes away.
        DeviceManager.stopSearch()
        DeviceManager.resetDevice()
        EventBus.getDefault().unregister(this)
        // Detaching the adapters and the navigation listener drops their references to this
        // activity.
        mHomePagerNVP?.setAdapter(null)
        mHomeNavigationRV?.setAdapter(null)
        navigationAdapter?.setOnNavigationListener(null)
        ImageCacheManager.getInstance().clearMemory()
    }

    override fun onNavigationItemSelected(position: Int): Boolean {
        // Positions outside 0 to 3 return false and leave the page unchanged. Each flagged refresh
        // clears its flag before running, so it runs once per time the flag is set. User info
        // reloads every time the health page is selected.
        if (position == 0 || position == 1 || position == 2 || position == 3) {
            // 需要时刷新首页的设备列表
            if ((pagerAdapter?.getItem(position) is HealthFragment) && isNeedUpDateDeviceList) {
                isNeedUpDateDeviceList = false
                (pagerAdapter?.getItem(position) as HealthFragment).presenter.loadDevices()
            }
            // 跳转到首页时刷新用户信息
            if (pagerAdapter?.getItem(position) is HealthFragment) {
                isNeedRefreshUserInfo = false
                (pagerAdapter?.getItem(position) as HealthFragment).presenter.loadUserInfo()
            }
            // 需要时刷新首页的体脂信息
            if ((pagerAdapter?.getItem(position) is HealthFragment) && isNeedRefreshBodyFatInfo) {
                isNeedRefreshBodyFatInfo = false
                (pagerAdapter?.getItem(position) as HealthFragment).presenter.loadLastBodyFat()
            }
            //当设置了语言
            if ((pagerAdapter?.getItem(position) is HealthFragment) && isNeedChangeLanguage) {
                isNeedChangeLanguage = false
                (pagerAdapter?.getItem(position) as HealthFragment).setLanguage()
                (pagerAdapter?.getItem(position) as HealthFragment).presenter.loadLastBodyFat()
                (pagerAdapter?.getItem(position) as HealthFragment).presenter.loadDevices()
            }
            //当设置了语言
            if ((pagerAdapter?.getItem(position) is DeviceFragment) && isNeedChangeLanguageDevice) {
                isNeedChangeLanguageDevice = false
                (pagerAdapter?.getItem(position) as DeviceFragment).setLanguage()
                (pagerAdapter?.getItem(position) as DeviceFragment).presenter.loadDevices()
            }
            // The page is switched only after the refreshes are queued.
            mHomePagerNVP?.setCurrentItem(position)
            return true
        }
        return false

    }

    override fun onNewIntent(intent: Intent?) {
        // initData also calls this for the launch intent. Before pagerAdapter exists, the let
        // block skips the page switch.
        super.onNewIntent(intent)
        pagerAdapter?.let {
            switchFragment(it.getFragmentIndex(getSerializable(INTENT_KEY_IN_FRAGMENT_CLASS) as Class<out AppFragment<*>>?))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(commonMessageEvent: CommonMessageEvent) {
        when (commonMessageEvent.action) {
            "action_network_error" -> {
                ToastUtils.show(AppSettings.translate("WANG_LUO_YI_CHANG"))
            }

            "action_all_network_msg_tips" -> {
                // The message is shared on CommonMessageEvent. It is cleared after being shown so
                // a later event does not repeat stale text.
                ToastUtils.show(CommonMessageEvent.message.toString())
                CommonMessageEvent.message = ""
            }

            "action_close_all_activity_no_home" -> // 关闭除首页外所有的 Activity
                ActivityStack.getInstance().finishAllExcept(HomeActivity::class.java)
            "action_user_logout" -> {
                ToastUtils.show(CommonMessageEvent.message.toString())
                CommonMessageEvent.message = ""
                // The local logout runs right after presenter.logOut is called, without waiting
                // for that call to finish.
                presenter.logOut()
                logOutUserSuccess()
            }
        }
    }

    /**
     * 切换 Fragment
     */
    private fun switchFragment(fragmentIndex: Int) {
        // An index of -1 returns early, so no page is selected.
        if (fragmentIndex == -1) {
            return
        }
        if (fragmentIndex == 0 || fragmentIndex == 1 || fragmentIndex == 2 || fragmentIndex == 3
        ) {
            // The pager and the navigation highlight are updated together to keep them in step.
            mHomePagerNVP?.setCurrentItem(fragmentIndex)
            navigationAdapter?.setSelectedPosition(fragmentIndex)
        }
    }

    override fun setLanguage() {
        // This only acts when isNeedChangeLanguage is set and leaves the flag set.
        // onNavigationItemSelected clears it when the health page is selected.
        if (isNeedChangeLanguage){
            mNavigationList[0].setText(AppSettings.translate("JIAN_KANG"))
            mNavigationList[1].setText(AppSettings.translate("WO_DE"))
            mWeightTabNameTV?.text = AppSettings.translate("CHENG_ZHONG")
            navigationAdapter?.setData(mNavigationList)
        }

    }
}
