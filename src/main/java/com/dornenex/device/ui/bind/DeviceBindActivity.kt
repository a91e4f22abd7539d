/*
 * Collects scales found by the DeviceManager binding scan and splits them into a new-device list
 * and an already-bound list. Each scan result goes first through onFindDevice, which filters by
 * device type according to jumpType. It then goes to handleDeviceFind, which checks the MAC
 * against dbDeviceList and places the device in one of two adapters, deduplicated by MAC and
 * sorted by signal strength. Tapping a new device opens the connect page, and tapping a bound one
 * opens its detail page after a Bluetooth scan permission request. The search is stopped on either
 * tap and again in onDestroy.
 */
package com.dornenex.device.ui.bind

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dornenex.device.adapter.DeviceBindAdapter
import com.dornenex.device.adapter.DeviceNewBindAdapter
import com.dornenex.mvpbase.model.DeviceImageVo
import com.dornenex.mvpbase.model.DeviceShareUserVo
import com.dornenex.mvpbase.other.PermissionType
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.device.R
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleDefine
import unnamed.ActivityStack
import unnamed.AppLogger
import unnamed.BindDeviceView
import unnamed.DeviceKeyProvider
import unnamed.DeviceHelper
import unnamed.DeviceManager
import unnamed.DevicePermissionPresenter
import unnamed.DeviceRepository
import unnamed.ScaleBindingListener
import unnamed.StringResources

class DeviceBindActivity : BaseActivityWithPresenter<DevicePermissionPresenter, BindDeviceView>(),BindDeviceView{
    companion object {
        /**
         * Stores the entry type under the "jumType" extra, which initData reads back. A context
         * that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity, so the flag
         * is added only in that case.
         */
        fun start(context: Context,jumpType: Int) {
            val intent = android.content.Intent(context, DeviceBindActivity::class.java)
            intent.putExtra("jumType", jumpType)
            if (context !is Activity) {
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
        /**
         * Result code constants; DEVICE_UPDATE carries the value 1000.
         */
        enum class DataResultCode(val code: Int){
            DEVICE_UPDATE(1000)
        }
    }

    /**
     * 添加设备的入口类型（jumType）
     */
    var jumpType: Int = 0

    // db 设备列表（用于区分“已绑定/未绑定”）
    var dbDeviceList: List<Device>? = null

    private var operatingAnim: Animation? = null // 动画

    /**
     * An entry that is already listed is refreshed only when this value is nonzero and at least
     * 1500 ms older than the current time; that refresh stores the new time.
     */
    var time = 0L; // 用来节流列表刷新
    /**
     * Views are looked up lazily on first access, after the layout is set; each one is nullable
     * and is only used through safe calls.
     */
    private val deviceBindRecycleView : RecyclerView? by lazy {
        findViewById(R.id.deviceBindRecycleView)
    }
    private val deviceBindBindedTitle : TextView? by lazy {
        findViewById(R.id.deviceBindBindedTitle)
    }
    private val deviceBindTitle : TextView? by lazy {
        findViewById(R.id.deviceBindTitle)
    }
    private val deviceBindOneTitle : TextView? by lazy {
        findViewById(R.id.deviceBindOneTitle)
    }
    private val deviceBindBindedRecycleView : RecyclerView? by lazy {
        findViewById(R.id.deviceBindBindedRecycleView)
    }
    /**
     * Adapter for devices that are not yet bound; handleDeviceFind edits its data list in place
     * and then redraws it.
     */
    val deviceBindAdapter : DeviceNewBindAdapter by lazy {
        DeviceNewBindAdapter(DeviceNewBindAdapter.DeviceBindAdapterType.NewDevice.type)
    }
    // 单独一个adapter作为已绑定列表adapter
    val deviceBindBindedAdapter : DeviceBindAdapter by lazy {
        DeviceBindAdapter(DeviceBindAdapter.DeviceBindAdapterType.BindDevice.type)
    }
    //过滤相同的设备
    val deviceList = ArrayList<String>();
    /**
     * MACs already placed in the bound list, while deviceList does the same for the new list. A
     * MAC enters each set at most once, so a scale that keeps advertising is never added twice.
     */
    val dbDeviceListAndShow = ArrayList<String>();



    /**
     * Supplies a factory that builds the presenter with this activity as its view.
     */
    override fun getCreatePresenter(): () -> DevicePermissionPresenter {
        return {
            DevicePermissionPresenter(this);
        };
    }

    /**
     * 将扫描到的设备按是否已绑定放入对应列表
     */
    private fun handleDeviceFind(device: PPDeviceModel) {
        // 判断该 MAC 是否存在于已绑定设备列表
        val boundDevices = dbDeviceList?.filter { it?.deviceMac == device.deviceMac }

        // 关闭引导页
        ActivityStack.getInstance().finishActivity(DeviceBindGuideActivity::class.java)

        // Each accepted discovery first closes the guide screen opened in initData. If
        // dbDeviceList is still null, boundDevices is null too, and the device is treated as
        // unbound.
        if (boundDevices.isNullOrEmpty()) {
            // 未绑定设备列表
            val newDeviceList = deviceBindAdapter.data
            // First sighting of this MAC: show the section title and record the MAC.
            if (!deviceList.contains(device.deviceMac)) {
                deviceBindTitle?.visibility = View.VISIBLE;
                deviceList.add(device.deviceMac);
                // A non-empty list gets the device appended and is re-sorted by rssi, strongest
                // first; for example, -40 comes before -70. An empty list takes the device through
                // addData instead.
                if (newDeviceList.isNotEmpty()) {
                    newDeviceList.add(device);
                    if (newDeviceList.size > 1) {
                        newDeviceList.sortWith { o, n -> compareValues(n.rssi, o.rssi) }
                    }
                    deviceBindAdapter.replaceData(newDeviceList);
                } else {
                    deviceBindAdapter.addData(device);
                }
            } else if (time != 0L && System.currentTimeMillis() - time >= 1500L) {
                // For a MAC already listed, this stores the new time, copies only devicePower onto
                // the matching entry, then re-sorts and redraws.
                time = System.currentTimeMillis()
                for (newDevice in newDeviceList) {
                    if (newDevice.deviceMac == device.deviceMac) {
                        newDevice.devicePower = device.devicePower
                    }
                }
                if (newDeviceList.size > 1) {
                    newDeviceList.sortWith { o, n -> compareValues(n.rssi, o.rssi) }
                }
                deviceBindAdapter.replaceData(newDeviceList);
            }
        } else {
            // 已绑定设备列表
            val newDeviceList = deviceBindBindedAdapter.data
            if (!dbDeviceListAndShow.contains(device.deviceMac)) {
                deviceBindBindedTitle?.visibility = View.VISIBLE;
                dbDeviceListAndShow.add(device.deviceMac);
                // The stored Device record is shown rather than the scan model; it is looked up by
                // MAC and given the scan's rssi so that sorting works. If no record is found,
                // nothing is added, but the MAC stays recorded, so later sightings skip the
                // lookup.
                if (newDeviceList.isNotEmpty()) {
                    // 从 DB 取设备并补齐 rssi
                    val dbDev = DeviceRepository.getInstance().getDeviceByMac(device.deviceMac)
                    if (dbDev != null) {
                        dbDev.rssi = device.rssi
                        newDeviceList.add(dbDev)
                        if (newDeviceList.size > 1) {
                            newDeviceList.sortWith { o, n -> compareValues(n.rssi, o.rssi) }
                        }
                        deviceBindBindedAdapter.replaceData(newDeviceList);
                    }
                } else {
                    val dbDev = DeviceRepository.getInstance().getDeviceByMac(device.deviceMac)
                    if (dbDev != null) {
                        dbDev.rssi = device.rssi
                        deviceBindBindedAdapter.addData(dbDev);
                    }
                }
            } else {
                // Unlike the new-device branch, the bound list is redrawn on every repeat
                // sighting; the power copy and the re-sort happen only when the time condition
                // holds.
                if (time != 0L && System.currentTimeMillis() - time >= 1500L) {
                    time = System.currentTimeMillis()
                    for (newDevice in newDeviceList) {
                        if (newDevice.deviceMac == device.deviceMac) {
                            newDevice.devicePower = device.devicePower
                        }
                    }
                    if (newDeviceList.size > 1) {
                        newDeviceList.sortWith { o, n -> compareValues(n.rssi, o.rssi) }
                    }
                }
                deviceBindBindedAdapter.replaceData(newDeviceList);
            }
        }
    }

    /**
     * 按设备类型过滤后将设备放入列表。
     */
    private fun onFindDevice(device: PPDeviceModel) {
        AppLogger.info("onFindDevice device:" + device.deviceName)
        // Types are compared by PPDeviceType ordinal. The food scale entry accepts only CA
        // devices, and every other entry accepts everything except CA.
        val caType = PPScaleDefine.PPDeviceType.PPDeviceTypeCA.ordinal
        if (jumpType == BaseActivity.Companion.JumType.DeviceBindFoodScale.value) {
            // 食物秤添加设备：只接收 CA
            if (caType == device.deviceType.ordinal) {
                handleDeviceFind(device)
            }
        } else {
            // 非食物秤添加设备：过滤掉 CA
            if (caType != device.deviceType.ordinal) {
                handleDeviceFind(device)
            }
        }
    }

    private fun startBindDevicePager(deviceInfo: PPDeviceModel) {
        // The chosen device is handed over through a static setter on DeviceBindingConnectActivity
        // before that page is launched. The result callback is empty, so nothing comes back to
        // this screen.
        DeviceBindingConnectActivity.setDeviceInfo(deviceInfo);
        startActivityForResult(DeviceBindingConnectActivity::class.java, object : BaseActivity.ActivityResultCallback {
            override fun onActivityResult(resultCode: Int, data: Intent?) {
                // 无需处理返回结果
            }

        })
    }

    /**
     * A failed bind closes the screen without showing msg.
     */
    override fun bindDeviceFail(msg: String) {
        finish()
    }

    /**
     * On success the app config is fetched again before closing.
     */
    override fun bindDeviceSuccess() {
        AppLogger.info("DeviceBindActivity bindDeviceSuccess")
        DeviceHelper.fetchAppConfig()
        finish()
    }

    /**
     * Passes straight to the base implementation, like the other overrides that only call super.
     */
    override fun getAllDeviceImgSuccess(list: List<DeviceImageVo>) {
        super.getAllDeviceImgSuccess(list)
    }

    override fun getLayoutId(): Int {
        return R.layout.device_bind_layout
    }

    override fun getUserDeviceListSuccess(devices: List<DeviceShareUserVo>?) {
        super.getUserDeviceListSuccess(devices)
    }

    override fun initData() {
        // jumpType and dbDeviceList are set before the scan starts, so the filters have both when
        // the first result arrives; the guide screen is opened only after the scan is running.
        this.jumpType = getInt("jumType")
        dbDeviceList = DeviceRepository.getInstance().devices
        DeviceManager.startBind(
            object : ScaleBindingListener {
                override fun onBindDevice(device: PPDeviceModel) {
                    // Every result is type-filtered in onFindDevice before any list is touched.
                    if (device != null) {
                        onFindDevice(device)
                    }
                }
            }
        );

        //显示引导界面
        DeviceBindGuideActivity.start(this,jumpType);
    }

    override fun initView() {
        val sr = StringResources
        setBigTitle(sr.translate("add_device"));
        deviceBindTitle?.text = sr.translate("XIN_FA_XIAN_SHE"); // title
        deviceBindBindedTitle?.text = sr.translate("YI_BANG_DING_SHE"); // title
        deviceBindOneTitle?.text = sr.translate("DIAN_JI_KA_PIAN_LIAN_JIE"); // 说明

        // The LinearLayoutManager assigned right after replaces this grid, so the new-device list
        // shows one item per row.
        deviceBindRecycleView?.layoutManager = GridLayoutManager(
            this,
            2
        ); // 初始化grid
        deviceBindRecycleView?.layoutManager = LinearLayoutManager(
            this,
        ); // 设置为线性布局
        // 单独的已绑定列表，固定 LinearLayoutManager
        deviceBindBindedRecycleView?.layoutManager = LinearLayoutManager(
            this,
        );
        deviceBindRecycleView?.adapter = deviceBindAdapter
        deviceBindBindedRecycleView?.adapter = deviceBindBindedAdapter
        // Picking a new device stops the search, opens the connect page and closes this screen.
        // The check skips position -1 and an empty list.
        deviceBindAdapter.setOnItemClickListener {
                adapter, view, position ->
            if(position >= 0 && deviceBindAdapter.itemCount > 0){
                val device = deviceBindAdapter.data.get(position);

                DeviceManager.stopSearch();

                // 进入绑定页面
                startBindDevicePager(device);

                // 关闭当前页面
                finish();

            }

        }

        deviceBindBindedAdapter.setOnItemClickListener(object: com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {

                // The screen is finished before the permission request, and the callback works on
                // the captured activity and device. If all permissions are granted, the detail
                // page opens for the device's MAC. Otherwise the permission hint page is shown,
                // with an empty string when the MAC is null.
                if(position >= 0 && deviceBindBindedAdapter.itemCount > 0){
                    DeviceManager.stopSearch();
                    finish();
                    val device = deviceBindBindedAdapter.data.get(position);
                    // 连接前申请蓝牙扫描权限
                    val activity = this@DeviceBindActivity
                    activity.applyForPermission(
                        PermissionType.BLUETOOTH_SCAN,
                        object : AppActivity.PermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                if (all) {
                                    DeviceKeyProvider.launchDetailPage(activity, device.deviceMac, 1000L)
                                } else {
                                    DeviceHelper.startDevicePermissionHintActivity(
                                        activity,
                                        2,
                                        device.deviceMac ?: ""
                                    )
                                }
                            }
                        }
                    )
                }
            }
        });
        // 初始化动画
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim)
        // A linear interpolator keeps the loaded animation at a constant rate instead of easing in
        // and out.
        val lin = LinearInterpolator()
        operatingAnim?.interpolator = lin
    }


    override fun onDestroy() {
        // Stopping the search here ends the scan however the screen closes, not only through the
        // item clicks that also stop it.
        super.onDestroy();
        // 停止搜索
        DeviceManager.stopSearch();
    }


    override fun removeAllUserDeviceSuccess() {
        super.removeAllUserDeviceSuccess()
    }

    override fun removeOtherUserDeviceFail(msg: String) {
        super.removeOtherUserDeviceFail(msg)
    }

    override fun removeOtherUserDeviceSuccess(msg: String) {
        super.removeOtherUserDeviceSuccess(msg)
    }

}
