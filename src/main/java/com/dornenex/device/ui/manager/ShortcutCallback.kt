/*
 * Receives the shortcut events of the callback that DeviceSettingActivity passes to
 * DeviceImageHelper and answers each one with a dialog on that activity or a toast.
 */
package com.dornenex.device.ui.manager

import android.content.Context
import unnamed.AppSettings
import unnamed.DeviceActionCallback
import unnamed.ShortcutExecutor
import unnamed.ToastUtils
import unnamed.showCreateShortcutDialog
import unnamed.showQuickAccessDialog

class ShortcutCallback(private val activity: DeviceSettingActivity) : DeviceActionCallback() {
    /**
     * The flags, check value and executor are ignored; only a debug toast and the activity's
     * create-shortcut dialog follow.
     */
    override fun createShortcut(requestPinShortcut: Boolean, check: Int, executor: ShortcutExecutor) {
        ToastUtils.debug("开始创建")
        activity.showCreateShortcutDialog()
    }
    override fun shortcutExists(updatePinShortcut: Boolean) {
        ToastUtils.show(AppSettings.getString("ZHUO_MIAN_YI_CUN_ZAI"))
    }
    override fun quickAccess(context: Context, check: Int, executor: ShortcutExecutor) {
        activity.showQuickAccessDialog()
    }

}
