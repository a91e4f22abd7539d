/*
 * Shows the Wi-Fi networks a scale can be set up on and hands the chosen SSID to the network setup
 * screen. The device comes from the static mDeviceInfo, which must be set before this activity
 * starts. loadWifList chooses a source from the device protocol. Wi-Fi-capable devices get the
 * phone's current SSID once a connectivity broadcast reports a connection. Torre and V4 devices
 * report their list through onDeviceWifiStatusInterface. Tapping an entry copies the SSID and
 * device into static fields of the next screens, then closes this one.
 */
package com.dornenex.device.ui.settingnet

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.device.adapter.DeviceSearchWifAdapter
import com.dornenex.device.ui.manager.v2wifi.NetworkChangeReceiver
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.mvpbase.adapter.BaseAdapter
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.device.R
import com.norveto.ppscale.business.ble.configWifi.PPConfigStateMenu
import com.norveto.ppscale.vo.PPWifiModel
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers
import unnamed.AppLogger
import unnamed.AppSettings
import unnamed.DeviceProtocolChecker
import unnamed.ScaleDeviceManager
import unnamed.ScaleDeviceManager2
import unnamed.ToastUtils
import unnamed.WifiConfigListener
import unnamed.WifiHelper

/**
 * Acts as its own item-click listener for the adapter, so onItemClick receives taps on list rows.
 */
class DeviceSearchWifiListActivity : AppActivity(), BaseAdapter.OnItemClickListener {
    // RequestCode
    val RET_CODE_SYSTEM_WIFI_SETTINGS = 0x1
    private val mLoadAnimaLL by lazy { findViewById<LinearLayout>(R.id.mLoadAnimaLL) }
    private val mConfigWifiChangeWifiTv by lazy { findViewById<TextView>(R.id.mConfigWifiChangeWifiTv) }
    private val mLoadAnimaIV by lazy { findViewById<ImageView>(R.id.mLoadAnimaIV) }
    private val mSearchDeviceWifiListTV by lazy { findViewById<TextView>(R.id.mSearchDeviceWifiListTV) }
    private val mDeviceWifiListRV by lazy { findViewById<RecyclerView>(R.id.mDeviceWifiListRV) }

    private val mWifiRefreshSB by lazy { findViewById<ShapeButton>(R.id.mWifiRefreshSB) }

    /**
     * One adapter instance, created on first use; both the device callbacks and readWifiSsid write
     * into it.
     */
    private val mDeviceSearchWifAdapter by lazy { DeviceSearchWifAdapter(getContext()) }

    /**
     * Set only on the Wi-Fi-capable path, so onDestroy unregisters it only when that path has run.
     */
    private var networkChangeReceiver: NetworkChangeReceiver? = null

    /**
     * Shared by the Torre and V4 paths; a Wi-Fi-capable device never uses it here.
     */
    val onDeviceWifiStatusInterface: WifiConfigListener = object : WifiConfigListener {
        // Replaces the adapter contents with the device's list, then hides the loading layout and
        // shows the refresh button again.
        override fun onWifiList(wifiListArray: MutableList<PPWifiModel>?) {
            mDeviceSearchWifAdapter?.setData(wifiListArray)
            cloneRotateAnimator()
            mLoadAnimaLL?.visibility = View.GONE
            mWifiRefreshSB?.visibility = View.VISIBLE
        }

        // Type 1 shows one translated message and every other type, including null, shows the
        // other.
        override fun onWifiError(type: Int?) {
            if (type == 1) {
                ToastUtils.show(AppSettings.instance.translate("SHI_BAI"))
            } else {
                ToastUtils.show(AppSettings.instance.translate("QING_CHONG_DIAN"))
            }
        }

        override fun onConfigResult(configStateMenu: PPConfigStateMenu?, resultCode: String?) {

        }
    }

    /**
     * The list does not wait on this request code; after the user switches networks, the
     * connectivity receiver's callback calls readWifiSsid.
     */
    private fun changeWifi() {
        startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), RET_CODE_SYSTEM_WIFI_SETTINGS)
    }

    /**
     * Branch order matters: supportsWifi is checked first, so a device that also matches Torre or
     * V4 still takes the receiver path. If no branch matches, only an error is logged and the
     * loading layout stays visible.
     */
    private fun loadWifList() {
        mLoadAnimaLL?.visibility = View.VISIBLE
        showRotateAnimator(mLoadAnimaIV)
        if (DeviceProtocolChecker.supportsWifi(mDeviceInfo?.deviceProtocolType, mDeviceInfo?.deviceFuncType)
        ) {
            AppLogger.info("DeviceSearchWifiListActivity loadWifList v2 getWifiList")
            // On this path the refresh button is hidden and the underlined text, which opens
            // system Wi-Fi settings, replaces it.
            mWifiRefreshSB?.visibility = View.GONE
            mConfigWifiChangeWifiTv?.visibility = View.VISIBLE
            mConfigWifiChangeWifiTv?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG

            registNetChangeReceiver()

        } else if (DeviceProtocolChecker.isTorreProtocol(mDeviceInfo?.deviceProtocolType)) {
            AppLogger.info("DeviceSearchWifiListActivity loadWifList Torre getWifiList")
            // Only a listener is registered here; the list comes later through onWifiList.
            ScaleDeviceManager2.instance.configureWifiStatusListener(onDeviceWifiStatusInterface)
        } else if (DeviceProtocolChecker.isV4Protocol(mDeviceInfo?.deviceProtocolType)) {
            AppLogger.info("DeviceSearchWifiListActivity loadWifList Ice getWifiList")
            ScaleDeviceManager.instance.scanWifiList(onDeviceWifiStatusInterface)
        } else {
            AppLogger.error("DeviceSearchWifiListActivity loadWifList device error")
        }
    }

    /**
     * 注册网络状态广播接收器
     *  如果连接成功 则立即延迟获取当前wifi  显示到wifi列表中
     */
    private fun registNetChangeReceiver() {
        // A new receiver is created and registered on each call.
        networkChangeReceiver = NetworkChangeReceiver()
        // 注册网络变化监听器
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(networkChangeReceiver, filter)

        networkChangeReceiver?.setOnNetChangeListener(object : NetworkChangeReceiver.OnNetChangeListener {

            // Only connect events matter; false is ignored, so dropping a network leaves the list
            // as it is.
            override fun onNetChange(connectState: Boolean) {
                if (connectState) {
                    //延迟300获取当前wifi
                    readWifiSsid(300)
                }
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_search_wifi_layout
    }

    override fun initView() {
        val settings = AppSettings.instance
        setTitle(settings.translate("PEI_ZHI_WANG_LUO"))
        if (mSearchDeviceWifiListTV != null) {
            mSearchDeviceWifiListTV?.text = settings.translate("SOU")
        }
        if (mWifiRefreshSB != null) {
            mWifiRefreshSB?.text = settings.translate("SHUA_XIN")
        }
        if (mConfigWifiChangeWifiTv != null) {
            mConfigWifiChangeWifiTv?.text = settings.translate("XUAN_ZE_WIFI")
        }

        setOnClickListener(
            mWifiRefreshSB, mConfigWifiChangeWifiTv
        )

        // Runs before the adapter is attached, but the lazy adapter is the same instance attached
        // below, so data set early still shows.
        loadWifList()

        mDeviceSearchWifAdapter?.setOnItemClickListener(this)
        mDeviceWifiListRV?.adapter = mDeviceSearchWifAdapter
    }

    override fun initData() {}

    /**
     * After the default back handling, Torre devices stop scanning and V4 devices reopen weighing;
     * other protocols need nothing here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (DeviceProtocolChecker.isTorreProtocol(mDeviceInfo?.deviceProtocolType)) {
            ScaleDeviceManager2.instance.stopScanning()
        } else if (DeviceProtocolChecker.isV4Protocol(
                mDeviceInfo?.deviceProtocolType
            )
        ) {
            // 重新开启称重
            ScaleDeviceManager.instance.openWeighing()
        }
    }

    override fun onClick(view: View) {
        if (view == mWifiRefreshSB) {
            loadWifList()
        } else if (view == mConfigWifiChangeWifiTv) {
            changeWifi()
        }
    }

    /**
     * Clearing the static device is harmless for the next screen, since onItemClick already copied
     * it into DeviceSettingNetworkActivity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDeviceInfo = null
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver)
        }
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        // A missing item or null SSID becomes an empty string instead of null.
        DeviceDistributionNetworkActivity.ssid = mDeviceSearchWifAdapter?.getItem(position)?.ssid.orEmpty()
        DeviceSettingNetworkActivity.mDeviceInfo = mDeviceInfo
        startActivity(DeviceSettingNetworkActivity::class.java)
        // Finishing means back from the settings screen does not return to this list.
        finish()
    }

    /*
      * 获取当前连接的wifi名称
      */
    fun readWifiSsid(delayTime: Long) {
        // Waits off the main thread, then switches to the main dispatcher before touching views. A
        // call from onNetChange waits 300 ms so the connection can settle before the SSID is read.
        AppLogger.info("ConfigWifi readWifiSsid delayTime:$delayTime")
        lifecycleScope.launch {
            withContext(AppDispatchers.background()) {
                delay(delayTime)
                withContext(AppDispatchers.main()) {
                    AppLogger.info("ConfigWifi readWifiSsid launch")

                    //只有在已连接的情况下才能进行赋值
                    if (WifiHelper.from(this@DeviceSearchWifiListActivity).isConnected) {
                        // Only reached while connected. A null or empty SSID leaves the list and
                        // loader unchanged.
                        val currentSSID = WifiHelper.from(this@DeviceSearchWifiListActivity).currentSsid()

                        AppLogger.info("ConfigWifi readWifiSsid currentSSID:$currentSSID")
                        //如果当前连接的wifi有信息 则添加到最上方
                        if (currentSSID != null && currentSSID.isNotEmpty()) {
                            // Replaces the whole list with this one entry. For example, three
                            // earlier entries become just the current network.
                            var firstModel = PPWifiModel()
                            firstModel.ssid = currentSSID
                            mDeviceSearchWifAdapter?.clearData()
                            mDeviceSearchWifAdapter?.addItem(firstModel)
                            //刷新完毕后关闭加载动画。显示时只会在切换wifi返回时会出现
                            mLoadAnimaLL?.visibility = View.GONE
                            cloneRotateAnimator()

                            //判断是否是5g
                            val lowerCase = currentSSID?.lowercase(Locale.ROOT)
                            // The match ignores case, so "Home_5G" becomes "home_5g" and triggers
                            // the toast. The network still stays in the list.
                            if (lowerCase?.contains("5g")!!) {
                                ToastUtils.show(AppSettings.instance.translate("NO_5G_WIFI"))
                            }
                        }
                    } else {
                        // When not connected, the list is left as it was and only the toast is
                        // shown.
                        cloneRotateAnimator()
                        ToastUtils.show(AppSettings.instance.translate("WIFI_NO_CONNECT"))
                    }
                }
            }

        }
    }

    companion object {
        /**
         * Shared across instances and read by every protocol check. If it is null, each check gets
         * null protocol values.
         */
        var mDeviceInfo: Device? = null

    }
}
