/*
 * Receives launches that carry shortcut extras and reads the shortcut name, id, device address and
 * shortcut flag. When the splash has not run in this process and the main task is empty, it passes
 * the launch on to SplashActivity. Otherwise it requests Bluetooth scan permission and starts a
 * BLE connection to the address. The address read in initView is what initData passes on along
 * both paths.
 */
package com.dornenex.main.ui

import android.content.Intent
import com.dornenex.mvpbase.other.PermissionType
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.ui.AppActivity.Companion.ShortcutIntentKey
import com.dornenex.toolsutils.AppConfigCommon
import com.dornenex.toolsutils.log.LogUtils
import unnamed.ActivityStack
import unnamed.DeviceHelper
import unnamed.DeviceKeyProvider

class TransparentActivity : AppActivity() {

    var shortcutName: String? = null
    var shortcutId: String? = null
    var address: String? = null
    var isShortcut: Boolean? = null

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData() {
        // On this path IsShortcut is forced to true and the address is passed on; SplashActivity
        // then forwards both to the main screen only if the user is logged in.
        if (!AppConfigCommon.isFirstLaunch && isMainTaskEmpty()) {
            val intent = Intent(this, SplashActivity::class.java).apply {
                putExtra(ShortcutIntentKey.IsShortcut.key, true)
                putExtra(ShortcutIntentKey.Address.key, address)
            }

            startActivity(intent)
            finish()
        } else {
            applyForPermission(
                PermissionType.BLUETOOTH_SCAN,
                object : AppActivity.PermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, granted: Boolean) {
                        if (granted) {
                            // A connection starts only when permission is granted and an address
                            // was passed; the address!! below depends on this check.
                            if (address != null) {
                                ActivityStack.getInstance().replace(
                                    TransparentActivity::class.java, HomeActivity::class.java
                                )
                                DeviceKeyProvider.startBleConnection(
                                    this@TransparentActivity,
                                    address!!
                                )
                                finish()
                            }
                        } else {
                            // On denial the hint screen receives the address, or an empty string
                            // when none was passed.
                            DeviceHelper.startDevicePermissionHintActivity(
                                this@TransparentActivity,
                                2, address ?: ""
                            )
                        }
                    }

                })
        }
    }

    override fun initView() {
        // initData reads address from this field, so it stays null if initData runs before
        // initView.
        shortcutName = getString(ShortcutIntentKey.ShortcutName.key)
        shortcutId = getString(ShortcutIntentKey.ShortcutId.key)
        address = getString(ShortcutIntentKey.Address.key)
        isShortcut = getBoolean(ShortcutIntentKey.IsShortcut.key)
        LogUtils.d("快捷方式进来值:shortcutName=$shortcutName,shortcutId=$shortcutId,address=$address,isShortcut=$isShortcut")
    }
}
