/*
 * Renames a device and saves the new name through the device API. The device comes from the
 * companion's static deviceInfo, which must be set before startChangeNickName opens the screen.
 * The "jumType" extra picks the mode: the bind flow shows a next button, while other flows show a
 * done button with input validation. On a successful response the name is written to the in-memory
 * device and the local repository. The flow then either returns a result or opens the bind status
 * screen, and finally clears the static device and finishes.
 */
package com.dornenex.device.ui.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dornenex.device.ui.bind.DeviceBindStatusActivity
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.layout.widget.view.ClearEditText
import com.dornenex.mvpbase.api.DeviceUpdateVo
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.xin.db.bean.Device
import com.dornenex.xin.device.R
import unnamed.AppSettings
import unnamed.DeviceApiProvider
import unnamed.DeviceProtocolChecker
import unnamed.DeviceRepository
import unnamed.NetworkChecker
import unnamed.ToastUtils
import unnamed.ValidationBuilder

class DeviceChangeNickNameActivity : AppActivity() {

    private val mFinishChangeNickNameButton: ShapeButton? by lazy {
        findViewById(R.id.mFinishChangeNickNameButton)
    }

    private val mTitleTwoTV: TextView? by lazy {
        findViewById(R.id.mTitleTwoTV)
    }

    private val mEnterNickNameEditText: ClearEditText? by lazy {
        findViewById(R.id.mEnterNickNameEditText)
    }

    // 默认设备名称，用作输入框提示
    var mDeviceName: String = ""

    // 判断是不是绑定界面
    var mJumType: Int = 7

    override fun getLayoutId(): Int {
        return R.layout.activity_device_change_nick_name_layout
    }

    override fun initData() {
        setOnClickListener(mFinishChangeNickNameButton)
    }

    override fun initView() {
        setBigTitle(AppSettings.instance.translate("device_name"))
        // A missing extra gives 7. This value picks the button label here and the success branch
        // in onClick.
        mJumType = intent.getIntExtra("jumType", 7)
        if (mJumType == BaseActivity.Companion.JumType.DeviceChangeNickNameFromDeviceBind.value) {
            // 绑定进来的主要换下一步按钮
            setLeftIcon(null)
            mFinishChangeNickNameButton?.text = AppSettings.instance.translate("XIA")
        } else {
            mFinishChangeNickNameButton?.text = AppSettings.instance.translate("WANG_CHENG")
            // 添加一个输入验证框
            mFinishChangeNickNameButton?.let { button ->
                ValidationBuilder.createBuilder(this)
                    .addTextView(mEnterNickNameEditText)
                    .withView(button)
                    .build()
            }
        }
        mTitleTwoTV?.text = AppSettings.instance.translate("XIN_SHE_BEI_QI_MING_CHNEG")
        // This reads getDeviceInfo(), so the static device must already be set, or null is passed
        // to getDeviceName.
        setDeviceName()
    }

    override fun onClick(view: View) {
        when (view) {
            mFinishChangeNickNameButton -> {
                // When offline, a translated toast is shown and no request is sent.
                if (NetworkChecker.isNetworkAvailable(this)) {
                    // If the static device or its MAC is null, the click does nothing.
                    deviceInfo?.deviceMac?.let { deviceMac ->
                        val b = mEnterNickNameEditText?.text?.toString()?.takeIf { it.isNotEmpty() } ?: mDeviceName

                        DeviceApiProvider.getDeviceApi()
                            .updateDevice(
                                DeviceUpdateVo(
                                    AppSettings.instance.accountId,
                                    deviceMac,
                                    b
                                )
                            ).subscribe(object : NetDataObserverImpl<Any>() {
                                override fun onResponse(t: Any?, ignore: Int) {
                                    when (mJumType) {
                                        // Coming from device details, the name is applied to the
                                        // shared DeviceSettingActivity.mDeviceInfo, saved, and
                                        // reported back via the DEVICE_NICKNAME_UPDATE result
                                        // code.
                                        BaseActivity.Companion.JumType.DeviceChangeNickNameFromDeviceDetails.value -> {
                                            DeviceSettingActivity.mDeviceInfo?.apply {
                                                name = b
                                            }
                                            DeviceSettingActivity.mDeviceInfo?.let {
                                                DeviceRepository.getInstance().updateDevice(it)
                                            }
                                            setResult(BaseActivity.Companion.ResultCode.DEVICE_NICKNAME_UPDATE.code)
                                        }

                                        else -> {
                                            // This branch covers every other jumType, including
                                            // the bind flow and the default 7. It marks the bind
                                            // as successful and passes the MAC, or "" if the
                                            // static device has since been cleared.
                                            DeviceBindStatusActivity.bindStatus = true
                                            DeviceBindStatusActivity.address = (
                                                getDeviceInfo()?.deviceMac ?: ""
                                            )
                                            getDeviceInfo()?.apply {
                                                name = b
                                            }
                                            getDeviceInfo()?.let {
                                                DeviceRepository.getInstance().updateDevice(it)
                                            }
                                            startActivity(DeviceBindStatusActivity::class.java)
                                        }
                                    }
                                    // The static device is cleared after either branch, and again
                                    // in onDestroy, so a later rename cannot pick up a stale
                                    // device.
                                    setDeviceInfo(null)
                                    finish()
                                }
                            })
                    }
                } else {
                    ToastUtils.show(AppSettings.instance.translate("WANG_LUO_YI_CHANG"))
                }
            }
        }
    }

    companion object {
        /**
         * This static device is shared across instances and read at click and response time; set
         * it with setDeviceInfo before launching.
         */
        private var deviceInfo: Device? = null
        fun getDeviceInfo(): Device? {
            return deviceInfo
        }

        fun setDeviceInfo(device: Device?) {
            deviceInfo = device
        }


        fun startChangeNickName(context: Context, jumType: Int) {
            val mIntent = Intent(context, DeviceChangeNickNameActivity::class.java)
            mIntent.putExtra("jumType", jumType)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(mIntent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        setDeviceInfo(null)
    }

    /**
     * 通过设备来给设备名称默认赋值
     */
    fun setDeviceName(){
       // The default name becomes the hint and is also the fallback sent when the field is left
       // empty.
       mDeviceName = DeviceProtocolChecker.instance.getDeviceName(getDeviceInfo())
       mEnterNickNameEditText?.hint = mDeviceName
    }
}
