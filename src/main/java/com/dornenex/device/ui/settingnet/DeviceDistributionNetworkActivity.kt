/*
 * Runs the Wi-Fi provisioning screen for a scale: it fetches a server domain, then picks a
 * provisioning path by the device's protocol and sends the outcome to
 * DeviceNetworkSettingStatusActivity. The device, network name, password and domain live in
 * companion fields shared by every instance, and the provisioning calls read them. On success the
 * stored device row is marked and updated. On failure, timeout or back press the protocol session
 * is stopped. A countdown started in initView acts as the overall timeout.
 */
package com.dornenex.device.ui.settingnet

import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.dornenex.device.ui.manager.DeviceDetailBaseActivity
import com.dornenex.device.ui.manager.DeviceSettingActivity
import com.dornenex.layout.widget.view.CountdownView
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.device.R
import com.norveto.ppscale.business.ble.configWifi.PPConfigStateMenu
import com.norveto.ppscale.vo.PPWifiModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.ActivityStack
import unnamed.AppDispatchers
import unnamed.AppSettings
import unnamed.DeviceApiProvider
import unnamed.DeviceProtocolChecker
import unnamed.DeviceRepository
import unnamed.ScaleConnectListener
import unnamed.ScaleDeviceManager
import unnamed.ScaleDeviceManager2
import unnamed.ScaleManager
import unnamed.WifiConfigCallback2
import unnamed.WifiConfigListener

class DeviceDistributionNetworkActivity : AppActivity() {

    /**
     * Views are looked up lazily and typed nullable, so every use goes through ?. and a missing
     * view is silently skipped.
     */
    private val mWifiDistributionIV: ImageView? by lazy { findViewById(R.id.mWifiDistributionIV) }
    private val mCountDownTimeCV: CountdownView? by lazy { findViewById(R.id.mCountDownTimeCV) }
    private val mWifiSettingTipsTV: TextView? by lazy { findViewById(R.id.mWifiSettingTipsTV) }

    companion object {
        /**
         * Static state read by setConfigWifi, exitConfigWifi and insertDeviceToDB, so it must hold
         * the target device before initData runs.
         */
        var mDeviceInfo: Device? = null
        var ssid:String = ""//当前设备连接的 网络名
        var pwd:String = ""//当前设备连接当前网络 密码
        var dowmain:String = ""// 请求的服务器域名
    }

    /**
     * Result listener for the Torre and V4 paths; a null result or any result other than success
     * or exit is treated as failure.
     */
    val onDeviceWifiStatusInterface: WifiConfigListener = object : WifiConfigListener {
        override fun onConfigResult(result: PPConfigStateMenu?, msg: String?) {//配网结果
            if (result == PPConfigStateMenu.CONFIG_STATE_SUCCESS ) {//匹配成功
                // The device MAC is what gets stored as the row's sn on this path.
                insertDeviceToDB(mDeviceInfo?.deviceMac)
                DeviceNetworkSettingStatusActivity.configStatus = true
                startActivity(DeviceNetworkSettingStatusActivity::class.java)
                finish()
            } else if (result != PPConfigStateMenu.CONFIG_STATE_EXIT) {
                cloneRotateAnimator()
                mWifiSettingTipsTV?.setText("")
                configFail(msg)
            }
        }
        override fun onWifiListResult(list: List<PPWifiModel>?) {}
    }

    /**
     * The static status fields are set before startActivity so the status screen can read them; an
     * error of null becomes an empty string.
     */
    private fun configFail(errorMsg:String?) {
        DeviceNetworkSettingStatusActivity.configStatus = false
        DeviceNetworkSettingStatusActivity.configResultStr = errorMsg ?:""
        startActivity(DeviceNetworkSettingStatusActivity::class.java)
        exitConfigWifi()
        finish()
    }

    /**
     * Besides opening the status screen, this also closes DeviceSettingActivity from the activity
     * stack.
     */
    private fun configSuccess() {
        DeviceNetworkSettingStatusActivity.configStatus = true
        startActivity(DeviceNetworkSettingStatusActivity::class.java)
        ActivityStack.getInstance().finishActivity(DeviceSettingActivity::class.java)
        val deviceChecker = DeviceProtocolChecker
        if(deviceChecker.supportsWifi(
                mDeviceInfo?.deviceProtocolType,
                mDeviceInfo?.deviceFuncType
            )){
            ScaleManager.bindSendState()
        }
        finish()
    }

    /**
     * The checks run in order, so a device matching the Torre protocol never reaches the V4 or
     * Wi-Fi branches.
     */
    private fun exitConfigWifi() {
        val deviceChecker = DeviceProtocolChecker
        if (deviceChecker.isTorreProtocol(mDeviceInfo?.deviceProtocolType)) {
            ScaleDeviceManager2.stopScanning()
        } else if (deviceChecker.isV4Protocol(mDeviceInfo?.deviceProtocolType)) {
            ScaleDeviceManager.closeWeighing()
        }else if(deviceChecker.supportsWifi(
                mDeviceInfo?.deviceProtocolType,
                mDeviceInfo?.deviceFuncType
            )){
            ScaleManager.bindSendState()
        }
    }

    /**
     * Only updates an existing row; if mDeviceInfo, its MAC or the stored device is null, nothing
     * is saved.
     */
    private fun insertDeviceToDB(sn: String?) {
        //将设备信息保存到数据库
        mDeviceInfo?.deviceMac?.let {
            DeviceRepository.getInstance().getDeviceByMac(it)?.let { device->
                device.flag = 1
                device.ssid = ssid
                device.sn = sn
                DeviceRepository.getInstance().updateDevice(device)
            }
        }
    }

    private fun setConfigWifi() {
        val deviceChecker = DeviceProtocolChecker
        // The Wi-Fi support check reads DeviceSettingNetworkActivity's device, while the other
        // branches read this class's own device.
        if (deviceChecker.supportsWifi(
                DeviceSettingNetworkActivity.mDeviceInfo?.deviceProtocolType,
                DeviceSettingNetworkActivity.mDeviceInfo?.deviceFuncType
            )) {
            // When not connected, the device is connected by MAC first and provisioning starts
            // only from onConnected.
            if (!DeviceDetailBaseActivity.isCurrentDeviceConnect) {
                //设备未连接时先连接，连接后再配网
                mDeviceInfo?.deviceMac?.let {
                    ScaleManager.connectScaleByAddress(it, object : ScaleConnectListener {
                        override fun onConnected() {
                            // Waits 200 ms off the main thread after connecting, then starts
                            // provisioning on the main thread; lifecycleScope cancels this if the
                            // activity is destroyed.
                            lifecycleScope.launch(AppDispatchers.background()) {
                                delay(200L)
                                withContext(AppDispatchers.main()) {
                                    startConfiV2Wifi()
                                }
                            }
                        }
                    })
                }
            } else {
                startConfiV2Wifi()
            }
        } else if (deviceChecker.isTorreProtocol(mDeviceInfo?.deviceProtocolType)) {
            ScaleDeviceManager2.configureDeviceWifi(dowmain, ssid, pwd, onDeviceWifiStatusInterface);
        } else if (deviceChecker.isV4Protocol(mDeviceInfo?.deviceProtocolType)) {
            ScaleDeviceManager.configWifi(dowmain, ssid, pwd, onDeviceWifiStatusInterface)
        }
    }

    /**
     * On this path a received sn counts as success and is stored as the row's sn.
     */
    fun startConfiV2Wifi(){
        ScaleManager.startConfigWifi(dowmain, ssid, pwd, object : WifiConfigCallback2{
            override fun onSnReceived(sn: String?) {//配网成功
                insertDeviceToDB(sn)
                configSuccess()
            }

            override fun onErrorMessage(errorMsg: String?) {
                // The callback is cleared before failure handling, and the status screen gets an
                // empty error text.
                ScaleManager.clearWifiCallback();
                cloneRotateAnimator()
                mWifiSettingTipsTV?.setText("")
                configFail("")
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_distribution_network_layout
    }

    override fun initData() {
        // Provisioning starts only after the domain arrives; a null or empty response starts
        // nothing, leaving the countdown to end in failure.
        DeviceApiProvider.getDeviceApi().getDeviceServer()
            .subscribe(object : NetDataObserverImpl<String>() {
                override fun onResponse(t: String?, ignore: Int) {
                    t?.let {
                        if (it.length > 0){//请求到服务器地址
                            dowmain = t
                            setConfigWifi()
                        }
                    }
                }

            })
    }

    override fun initView() {
        setTitle(AppSettings.translate("PEI_ZHI_WANG_LUO"))
        showRotateAnimator(mWifiDistributionIV)
        mWifiSettingTipsTV?.setText(AppSettings.translate("WANG_LUO_ZHENG_ZAI"));
        mCountDownTimeCV?.start()
        mCountDownTimeCV?.setOnCountdownViewListener (object : CountdownView.OnCountdownViewListener {
            // isStop true means the countdown ran out, which is reported as a provisioning
            // timeout.
            override fun onCountdown(isStop: Boolean) {//倒计时结束
                if (isStop) {
                    configFail(AppSettings.translate("PEI_WANG_CHAO_SHI"))
                }
            }
        })

    }

    /**
     * Calls super first, then stops whichever protocol session exitConfigWifi selects.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        exitConfigWifi()
    }
}
