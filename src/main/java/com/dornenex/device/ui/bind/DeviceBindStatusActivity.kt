/*
 * Shows the outcome of a device binding attempt by switching between a success layout and a
 * failure layout. It reads companion fields that are set before the screen opens. initView uses
 * bindStatus and bindFailStr to choose texts, the status image and which container is visible,
 * then registers click handling. onClick sends each tap to one of four actions: exit, desktop
 * shortcut creation, the device detail page or a new bind attempt. The shortcut path looks up the
 * device by address and hands the lazily built callback to the image helper, whose callbacks show
 * toasts or dialogs.
 */
package com.dornenex.device.ui.bind

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dornenex.layout.widget.shape.view.ShapeButton
import com.dornenex.mvpbase.basedialog.BaseDialog
import com.dornenex.mvpbase.config.BodyFatIndexConfig
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.xin.device.R
import unnamed.ActionExecutor
import unnamed.DeviceActionCallback
import unnamed.DeviceEnvironmentChecker
import unnamed.DeviceImageHelper
import unnamed.DeviceKeyProvider
import unnamed.DeviceRepository
import unnamed.DialogBuilder
import unnamed.SettingsNavigator
import unnamed.StringResources
import unnamed.ToastUtils

class DeviceBindStatusActivity : AppActivity() {
    /**
     * Each view is found with findViewById the first time it is used, not when the activity is
     * created. The nullable types mean every use goes through a safe call, so a missing view is
     * skipped instead of throwing.
     */
    private val mGoNetworkHelpTV: TextView? by lazy { findViewById<TextView>(R.id.mGoNetworkHelpTV) }
    private val mNetworkStatusTipsTV: TextView? by lazy { findViewById<TextView>(R.id.mNetworkStatusTipsTV) }
    private val mExperienceNowTV: TextView? by lazy { findViewById<TextView>(R.id.mExperienceNowTV) }
    private val mNetworkStatusImageIV: ImageView? by lazy { findViewById<ImageView>(R.id.mNetworkStatusImageIV) }
    private val mNetworkFailLL: LinearLayout? by lazy { findViewById<LinearLayout>(R.id.mNetworkFailLL) }
    private val mBindStatusSuccessLL: LinearLayout? by lazy { findViewById<LinearLayout>(R.id.mBindStatusSuccessLL) }
    private val mNetworkExitSB: ShapeButton? by lazy { findViewById<ShapeButton>(R.id.mNetworkExitSB) }
    private val mAddShortcutSB: ShapeButton? by lazy { findViewById<ShapeButton>(R.id.mAddShortcutSB) }
    private val mReuseNetworkSettingSB: ShapeButton? by lazy { findViewById<ShapeButton>(R.id.mReuseNetworkSettingSB) }

    companion object {
        /**
         * Process-wide state that the launching code writes before this screen starts, and that
         * initView and onClick read. Only bindFailStr is cleared here; bindStatus and address keep
         * their values for the next time the screen opens.
         */
        var bindStatus = false
        var address: String = ""
        
        /**
         * A failure reason to show in place of the default text. Null and empty both count as no
         * reason.
         */
        var bindFailStr: String? = ""
    }

    override fun getLayoutId(): Int = R.layout.device_bind_status_layout

    override fun initData() {
        setBigTitle(StringResources.getString("SHE_BEI_BANG_DING"))
    }

    override fun initView() {
        // ORs the underline flag into the existing paint flags so the other text flags are kept.
        mExperienceNowTV?.apply { paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG }
        mExperienceNowTV?.text = StringResources.getString("TIAN_JIA_ZUO_MIAN")
        val appConfigInfo = BodyFatIndexConfig.AppConfigInfo()
        val addDeskShortLink = appConfigInfo.deviceSettingHasShortcuts
        // GONE hides the shortcut link and removes it from the layout when the app config disables
        // shortcuts. A hidden link also cannot receive the click handled in onClick.
        mExperienceNowTV?.visibility = if (addDeskShortLink) View.VISIBLE else View.GONE
        mAddShortcutSB?.text = StringResources.getString("LI_JI_TI_YAN")
        // Success hides the exit button and the failure container. The retry button is relabelled
        // so it leads to the device instead of a new scan.
        if (bindStatus) {
            mNetworkExitSB?.visibility = View.GONE
            mGoNetworkHelpTV?.text = StringResources.getString("CHA_KAN_SHI_YONG")
            mNetworkStatusTipsTV?.text = StringResources.getString("CHENG_GONG")
            mNetworkStatusImageIV?.setImageResource(R.drawable.icon_network_success)
            mReuseNetworkSettingSB?.text = StringResources.getString("LI_JI_TI_YAN")
            mBindStatusSuccessLL?.visibility = View.VISIBLE
            mNetworkFailLL?.visibility = View.GONE
        } else {
            mNetworkExitSB?.visibility = View.VISIBLE
            
            // 有失败原因时直接显示，否则显示默认失败文案
            if (!bindFailStr.isNullOrEmpty()) {
                mGoNetworkHelpTV?.text = bindFailStr
                mNetworkStatusTipsTV?.text = bindFailStr
            } else {
                mGoNetworkHelpTV?.text = StringResources.getString("SHI_BAI")
                mNetworkStatusTipsTV?.text = StringResources.getString("SHI_BAI")
            }
            
            mNetworkStatusImageIV?.setImageResource(R.drawable.icon_network_fail)
            mReuseNetworkSettingSB?.text = StringResources.getString("CHONG_XIN_SAO_MIAO")
            mBindStatusSuccessLL?.visibility = View.GONE
            mNetworkFailLL?.visibility = View.VISIBLE
        }
        // All five views share one listener, and onClick tells them apart by reference.
        setOnClickListener(
            mGoNetworkHelpTV,
            mReuseNetworkSettingSB,
            mNetworkExitSB,
            mExperienceNowTV,
            mAddShortcutSB
        )
        // Set in both branches, but the button is only visible in the failure branch.
        mNetworkExitSB?.text = StringResources.getString("TUI_CHU")
    }

    override fun onClick(view: View) {
        when (view) {
            mNetworkExitSB -> finish()
            mExperienceNowTV -> {
                // A blank address, including the empty default, makes the tap do nothing. A device
                // that cannot be found for the address is ignored the same way.
                if (address.isBlank()) return
                val deviceInfoNew = DeviceRepository.instance.getDeviceByMac(address)
                if (deviceInfoNew == null) {
                    return
                }
                // Uses name when it has text; otherwise falls back to deviceName.
                val deviceName = if (deviceInfoNew.name.isNullOrEmpty()) deviceInfoNew.deviceName else deviceInfoNew.name
                DeviceImageHelper.downloadDeviceImage(
                    deviceName,
                    address,
                    deviceInfoNew.deviceLogo,
                    this,
                    action
                )
            }

            // Both buttons act the same way. On success they open the detail page for the address
            // and close this screen. On failure they start DeviceBindActivity only when Bluetooth
            // and location are both enabled; otherwise the tap does nothing and this screen stays
            // open.
            mReuseNetworkSettingSB, mAddShortcutSB -> {
                if (bindStatus) {
                    DeviceKeyProvider.launchDetailPage(this, address, 1000L)
                    finish()
                } else {
                    val isOpenBle = DeviceEnvironmentChecker.isBluetoothEnabled()
                    if (isOpenBle) {
                        if (DeviceEnvironmentChecker.isLocationEnabled(this)) {
                            startActivity(DeviceBindActivity::class.java)
                            finish()
                        }
                    }
                }
            }

            // A tap on the help text is received but has no action.
            mGoNetworkHelpTV -> {
            }
        }
    }

    // 桌面快捷方式创建结果回调
    private val action: DeviceActionCallback by lazy {
        // Built on the first shortcut tap and tied to this activity, so dialogs and the settings
        // screen open from it.
        object : DeviceActionCallback() {
            override fun onRequestPinShortcut(
                requestPinShortcut: Boolean,
                check: Int,
                executor: ActionExecutor
            ) {
                ToastUtils.show("开始创建")
                // The confirm button opens the app settings page. The cancel button has no action
                // of its own here.
                DialogBuilder.Builder(this@DeviceBindStatusActivity)
                    .setTitle(StringResources.getString("CHANG_SHI_CHUANG_JIAN"))
                    .setMessage(StringResources.getString("CHUANG_JIAN_SHUO_MING"))
                    .setConfirmText(StringResources.getString("QIAN_WANG_SHE_ZHI"))
                    .setCancelText(StringResources.getString("YI_CHENG_GONG"))
                    .setListener(object : DialogBuilder.Listener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            SettingsNavigator.openAppSettings(this@DeviceBindStatusActivity)
                        }
                    })
                    .show()
            }

            /**
             * Only shows a toast saying the desktop shortcut already exists.
             */
            override fun onUpdatePinShortcut(updatePinShortcut: Boolean) {
                ToastUtils.show(StringResources.getString("ZHUO_MIAN_YI_CUN_ZAI"))
            }

            /**
             * Shown when the shortcut permission is missing, with a single confirm button that
             * leads to the app settings.
             */
            override fun onNoPermission(context: Context, check: Int, executor: ActionExecutor) {
                DialogBuilder.Builder(this@DeviceBindStatusActivity)
                    .setTitle(StringResources.getString("KUAI_JIE_QUAN_XIAN"))
                    .setConfirmText(StringResources.getString("QIAN_WANG_SHE_ZHI"))
                    .setListener(object : DialogBuilder.Listener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            SettingsNavigator.openAppSettings(this@DeviceBindStatusActivity)
                        }
                    })
                    .show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the reason so a later failure screen without one shows the default failure text.
        bindFailStr = null
    }
}
