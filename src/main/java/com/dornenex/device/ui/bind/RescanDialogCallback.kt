/*
 * Handles the timeout dialog's buttons: confirm leaves through the activity's back handling, which
 * also closes DeviceBindActivity, while cancel only dismisses the dialog and leaves the screen
 * open.
 */
package com.dornenex.device.ui.bind

import com.dornenex.mvpbase.basedialog.BaseDialog
import unnamed.ActivityStack
import unnamed.DialogBuilder

class RescanDialogCallback(
    private val activity: DeviceBindGuideActivity
) : DialogBuilder.Listener {
    override fun onConfirm(dialog: BaseDialog?) {
        activity.onBackPressed()
        ActivityStack.getInstance().finishActivity(DeviceBindActivity::class.java)
    }

    override fun onCancel(dialog: BaseDialog?) {
        dialog?.dismiss()
    }
}
