/*
 * Collects an account email and shares one device with that account. The caller builds the launch
 * intent with createIntent, which carries the device id. initView sets the translated texts and
 * registers the email field with the submit button through ValidationBuilder. Pressing submit
 * sends a ShareDeviceVo through the device API. On a response, it waits one second, shows a toast,
 * sets INVITE_USER_DEVICE_UPLOAD and finishes, and DeviceShareActivity reloads its list on that
 * result code.
 */
package com.dornenex.device.ui.common

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.layout.widget.shape.view.ShapeEditText
import com.dornenex.mvpbase.api.ShareDeviceVo
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.ui.BaseActivity.Companion.ResultCode
import com.dornenex.network.net.NetDataObserverImpl
import com.dornenex.xin.device.R
import unnamed.AppSettings
import unnamed.DeviceApiProvider
import unnamed.ToastUtils
import unnamed.ValidationBuilder

/**
 * 邀请用户使用设备
 */
class InviteUserUseDeviceActivity : AppActivity() {
    private val mBigTitleTv: TextView? by lazy {
        findViewById(R.id.mBigTitleTv)
    }

    private val mEnterHintTV: TextView? by lazy {
        findViewById(R.id.mEnterHintTV)
    }

    private val mRegisterEnterEmailSET: ShapeEditText? by lazy {
        findViewById(R.id.mRegisterEnterEmailSET)
    }
    private val mInviteCommitShapeButton: ShapeButton? by lazy {
        findViewById(R.id.mInviteCommitShapeButton)
    }

    companion object {
        const val deviceIdKey = "deviceIdKey"

        /**
         * The caller launches this intent for a result. onClick reads the id back with getInt
         * under the same deviceIdKey.
         */
        fun createIntent(context: Context, deviceId: Int): Intent {
            val intent = Intent(context, InviteUserUseDeviceActivity::class.java)
            intent.putExtra(deviceIdKey, deviceId)
            return intent
        }
    }

    override fun initData() {
    }

    override fun initView() {
        setOnClickListener(mInviteCommitShapeButton)
        mBigTitleTv?.text = AppSettings.translate("GONG_XIANG_SHE_BEI")
        mEnterHintTV?.text = AppSettings.translate("QING_SHU_RU_BEI_YAO")
        mRegisterEnterEmailSET?.hint = AppSettings.translate("QING_SHU_RU")
        mInviteCommitShapeButton?.text = AppSettings.translate("YAO_QING")
        mInviteCommitShapeButton?.let {
            ValidationBuilder.createBuilder(this@InviteUserUseDeviceActivity)
                .addTextView(mRegisterEnterEmailSET)
                .withView(it)
                .build()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_user_use_device_layout
    }

    override fun onClick(view: View) {
        if (view == mInviteCommitShapeButton) {
            val deviceId: Int = getInt(deviceIdKey)
            val accountName: String = mRegisterEnterEmailSET?.text.toString().trim()
            val shareDevice = ShareDeviceVo(deviceId, accountName)
            DeviceApiProvider.getDeviceApi().shareDevice(shareDevice)
                .subscribe(object : NetDataObserverImpl<Any>() {
                    override fun onResponse(t: Any?, ignore: Int) {
                        // The toast, the result code and finish all run together 1000 ms after the
                        // response. INVITE_USER_DEVICE_UPLOAD is the only code
                        // DeviceShareActivity.onActivityResult reacts to.
                        postDelayed({
                            ToastUtils.show(AppSettings.translate("CHENG_GONG"))
                            setResult(ResultCode.INVITE_USER_DEVICE_UPLOAD.code)
                            finish()
                        }, 1000)
                    }
                })
        }
    }
}
