/*
 * Runs the binding step for a scale whose model is handed in beforehand through the static
 * companion field. initView starts a countdown whose expiry counts as failure, and initData turns
 * the model into a db device, shows its name, MAC and logo, and then starts binding.
 * Torre-protocol scales first connect over the scale manager and register a bind-state listener,
 * while other scales are bound through the presenter after 3 seconds. The presenter reports back
 * through the BindDeviceView overrides. Success opens the nickname screen and failure opens the
 * status screen, and both paths call disConnect and finish.
 */
package com.dornenex.device.ui.bind

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.dornenex.device.ui.manager.DeviceChangeNickNameActivity
import com.dornenex.layout.widget.view.CountdownView
import com.dornenex.mvpbase.ui.BaseActivity.Companion.JumType
import com.dornenex.mvpbase.ui.BaseActivityWithPresenter
import com.dornenex.xin.device.R
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPScaleDefine
import unnamed.AppLogger
import unnamed.ActivityStack
import unnamed.AppSettings
import unnamed.BindDeviceView
import unnamed.DeviceHelper
import unnamed.DeviceManager
import unnamed.DevicePermissionPresenter
import unnamed.DeviceProtocolChecker
import unnamed.ImageLoader
import unnamed.LanguageUtil
import unnamed.ScaleConnectListener
import unnamed.ScaleDeviceManager2
import unnamed.listenForUnbindState
import unnamed.registerBindStateListener
import unnamed.updateDeviceAndBind

class DeviceBindingConnectActivity :
    BaseActivityWithPresenter<DevicePermissionPresenter, BindDeviceView>(), BindDeviceView {
    val TAG = DeviceBindingConnectActivity::class.java.simpleName
    /**
     * Filled in initData from the companion model, and stays null when no model was set, which
     * makes the presenter calls below do nothing.
     */
    var dbDevice: com.dornenex.xin.db.bean.Device? = null

    private val mWifiDistributionIV: ImageView?
            by lazy { findViewById<ImageView>(R.id.mWifiDistributionIV) }
    private val mCountDownTimeCV: CountdownView?
            by lazy { findViewById<CountdownView>(R.id.mCountDownTimeCV) }

    val mWifiSettingTipsTV: TextView? by lazy { findViewById<TextView>(R.id.mWifiSettingTipsTV) }
    private val mBindDeviceNameTV: TextView?  by lazy { findViewById<TextView>(R.id.mBindDeviceNameTV) }
    private val mDeviceMacTV: TextView?  by lazy { findViewById<TextView>(R.id.mDeviceMacTV) }
    private val mBindDeviceImageIV: ImageView?  by lazy { findViewById<ImageView>(R.id.mBindDeviceImageIV) }
    private val mConnectDeviceProgress: ProgressBar?  by lazy { findViewById<ProgressBar>(R.id.mConnectDeviceProgress) }

    companion object {
        /**
         * Static, so it outlives any single activity instance; set it before starting this screen,
         * since isTorre, initData and bindDeviceFail all read it.
         */
        private var deviceInfo: PPDeviceModel? = null

        fun setDeviceInfo(device: PPDeviceModel?) {
            deviceInfo = device
        }

        fun getDeviceInfo(): PPDeviceModel? {
            return deviceInfo
        }
    }

    override fun getCreatePresenter(): () -> DevicePermissionPresenter {
        // The presenter gets this activity as its view, so its results return through
        // bindDeviceSuccess, removeAllUserDeviceSuccess and bindDeviceFail.
        return { DevicePermissionPresenter(this@DeviceBindingConnectActivity) }
    }


    /**
     * 强制解绑所有的用户
     */
    fun unBindAllUserDevice() {
        // Skipped when dbDevice is null; on success the presenter calls
        // removeAllUserDeviceSuccess.
        dbDevice?.let { presenter.removeAllUserDevice2(it.deviceMac) }
    }


    override fun getLayoutId(): Int {
        return R.layout.device_binding_connect_layout
    }

    override fun initView() {
        // Torre scales get a total of 120 on the countdown, other scales 20.
        if (isTorre()) {
            mCountDownTimeCV?.setTotalTime(120)
        } else {
            mCountDownTimeCV?.setTotalTime(20)
        }
        setBigTitle(LanguageUtil.translate("SHE_BEI_BANG_DING"))
        showRotateAnimator(mWifiDistributionIV)
        mWifiSettingTipsTV?.text = LanguageUtil.translate("SHOU_JI_KAO_JIN_SHE_BEI")
        mCountDownTimeCV?.start()
        // On each tick the bar advances by one; when the countdown stops, the bar is set to 100
        // and failure is reported with an empty message.
        mCountDownTimeCV?.setOnCountdownViewListener(object : CountdownView.OnCountdownViewListener {
            override fun onCountdown(isStop: Boolean) {
                if (isStop) {
                    mConnectDeviceProgress?.setProgress(100)
                    bindDeviceFail("")
                }
                progressValue += 1
                mConnectDeviceProgress?.setProgress(progressValue)
            }
        })
    }

    /**
     * False when no model is set, so a missing model takes the non-Torre path everywhere.
     */
    private fun isTorre() = getDeviceInfo()?.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre
    /**
     * Progress counter that starts at 0 and grows by one on each countdown callback.
     */
    var progressValue: Int = 0

    override fun initData() {
        dbDevice = getDeviceInfo()?.let {
            DeviceProtocolChecker.toDbDevice(it)
        }
        mBindDeviceNameTV?.text = DeviceProtocolChecker.getDisplayName(dbDevice)
        mDeviceMacTV?.text = dbDevice?.deviceMac.toString()
        mBindDeviceImageIV?.let {
            ImageLoader.with(this@DeviceBindingConnectActivity).load(dbDevice?.deviceLogo)
                .placeholder(com.dornenex.mvpbase.R.drawable.device_ic_normal_logo)
                .into(it)
        }

        // Torre scales connect directly first; other scales are bound on the server after a short delay
        if (isTorre()) {
            getDeviceInfo()?.let {
                // The result arrives through the listener: only onConnected registers the
                // bind-state listener, and onConnectFailed ends the screen with a translated
                // failure message.
                ScaleDeviceManager2.connectDevice(it, object :
                    ScaleConnectListener {
                    override fun onConnected() {
                        registerBindStateListener(this@DeviceBindingConnectActivity)
                    }

                    override fun onConnectFailed() {
                        bindDeviceFail(LanguageUtil.translate("SHE_BEI_LIAN_JIE__FAIL"))
                    }
                })
            }
        } else {
            postDelayed({
                // Runs 3000 ms later and starts no bind once the screen is finishing or destroyed.
                if (!isFinishing && !isDestroyed) {
                    dbDevice?.let {
                        presenter.bindDevice(it)
                    }
                }
            }, 3000)
        }
    }

    fun bindConnectDevice() {

    }

    /**
     * Replaces the device that bindDeviceToServer binds and that onDeviceBindSuccess passes to the
     * nickname screen.
     */
    fun updateDevice(deviceInfo: com.dornenex.xin.db.bean.Device?) {
        dbDevice = deviceInfo
    }

    fun bindDeviceToServer() {
        dbDevice?.let { presenter.bindDevice(it) }
    }

    /**
     * Called on back, on success and on failure, so search stops and the device resets however the
     * screen ends.
     */
    fun disConnect() {
        DeviceManager.stopSearch()
        DeviceManager.resetDevice()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        disConnect()
    }

    override fun bindDeviceSuccess() {
        // Torre binding goes on through listenForUnbindState, while other scales finish at once
        // through onDeviceBindSuccess.
        if (isTorre()) {
            listenForUnbindState(this)
        } else {
            onDeviceBindSuccess()
        }
    }

    var deleteNum = 0
    override fun removeAllUserDeviceSuccess() {
        updateDeviceAndBind(this)
    }

    fun onDeviceBindSuccess() {
        AppLogger.debug("DeviceBindingConnectActivity bindDeviceSuccess")
        DeviceHelper.fetchAppConfig()
        disConnect()
        // Stopping the countdown here keeps its expiry from reporting failure after a successful
        // bind.
        mCountDownTimeCV?.stop()
        ActivityStack.getInstance().finishActivity(BindDeviceTypeGuideActivity::class.java)
        // The nickname screen reads the device from its static setter, so the setter runs before
        // the screen is started.
        DeviceChangeNickNameActivity.setDeviceInfo(dbDevice)
        DeviceChangeNickNameActivity.startChangeNickName(
            this, JumType.DeviceChangeNickNameFromDeviceBind.value
        )
        finish()
    }

    override fun bindDeviceFail(msg: String) {
        disConnect()
        // Results reach the status screen through its static fields, set before startActivity; the
        // address falls back to an empty string when no model is set.
        DeviceBindStatusActivity.bindStatus = false
        com.dornenex.device.ui.bind.DeviceBindStatusActivity.address = (
            getDeviceInfo()?.deviceMac ?: ""
        )
        DeviceBindStatusActivity.bindFailStr = msg
        startActivity(DeviceBindStatusActivity::class.java)
        finish()
    }

}
