package com.dornenex.device.ui.bind

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.xin.device.R
import unnamed.AppSettings

/**
 * First step of adding a device: the user picks the kind of scale (body-fat scale or food
 * scale), and the search for that kind starts (DeviceBindActivity, which opens its own guide).
 * The search screen is named by its class name, as DeviceBindActivity.start would open it, so
 * that the screens which open this guide (home, device list, health tab) do not need the whole
 * set of device screens to compile.
 * Opened as the first-time guide (BindGuide, from the home screen while the account has no
 * device) it marks the guide as seen, so the home screen does not open it again.
 */
class BindDeviceTypeGuideActivity : AppActivity() {

    companion object {
        fun start(context: Context, jumType: Int) {
            val intent = Intent(context, BindDeviceTypeGuideActivity::class.java)
            intent.putExtra("jumType", jumType)
            // startActivity from a context that is not an Activity, such as the application,
            // throws unless the intent asks for a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Values passed as the jumType extra; initData compares the extra against BindGuide.
         */
        enum class JumType(val value: Int) {
            BindGuide(0),//首次引导
            BindNormal(1),//添加设备
        }
    }

    private val mBindTypeTitleTV by lazy { findViewById<TextView>(R.id.mBindTypeTitleTV) }
    private val mBindTypeBodyScaleLL by lazy { findViewById<View>(R.id.mBindTypeBodyScaleLL) }
    private val mBindTypeBodyScaleTV by lazy { findViewById<TextView>(R.id.mBindTypeBodyScaleTV) }
    private val mBindTypeFoodScaleLL by lazy { findViewById<View>(R.id.mBindTypeFoodScaleLL) }
    private val mBindTypeFoodScaleTV by lazy { findViewById<TextView>(R.id.mBindTypeFoodScaleTV) }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_bind_type_layout
    }

    override fun initView() {
        setBigTitle(AppSettings.translate("add_device"))
        mBindTypeTitleTV?.text = AppSettings.translate("XUAN_ZE_SHE_BEI_LEI_XING")
        mBindTypeBodyScaleTV?.text = AppSettings.translate("TI_ZHI_CHENG")
        mBindTypeFoodScaleTV?.text = AppSettings.translate("CHU_FANG_CHENGCHU_FANG_CHENG")
        setOnClickListener(mBindTypeBodyScaleLL, mBindTypeFoodScaleLL)
    }

    override fun initData() {
        // Only the first-time guide marks itself as seen; reaching this screen through "add
        // device" leaves the guide status unchanged.
        if (getInt("jumType") == JumType.BindGuide.value) {
            AppSettings.setDeviceBindGuideStatus(1)
        }
    }

    override fun onClick(view: View) {
        when (view) {
            mBindTypeBodyScaleLL -> {
                // finish() takes this picker off the stack, so Back from the search does not
                // return here.
                startBind(BaseActivity.Companion.JumType.DeviceBindBodyFatScale.value)
                finish()
            }

            mBindTypeFoodScaleLL -> {
                startBind(BaseActivity.Companion.JumType.DeviceBindFoodScale.value)
                finish()
            }
        }
    }

    /** Opens the search (DeviceBindActivity) for the chosen kind of scale. */
    private fun startBind(jumType: Int) {
        // Opened by class name, so a renamed or moved DeviceBindActivity only fails at run time,
        // with ActivityNotFoundException.
        val intent = Intent().setClassName(this, "com.dornenex.device.ui.bind.DeviceBindActivity")
        // Same extra name as this screen's own, but it carries BaseActivity's JumType values, not
        // the ones above.
        intent.putExtra("jumType", jumType)
        startActivity(intent)
    }
}
