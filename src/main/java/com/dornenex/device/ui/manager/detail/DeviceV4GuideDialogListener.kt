/*
 * Closing the device guide stores 1 so the guide stays hidden afterwards.
 */
package com.dornenex.device.ui.manager.detail

import com.dornenex.mvpbase.basedialog.BaseDialog
import unnamed.AppSettings
import unnamed.WeightGuideDialogs

class DeviceV4GuideDialogListener :WeightGuideDialogs.WeightGuideDialogListener{
    override fun onConfirm(dialog: BaseDialog?) {
        AppSettings.instance.setShowDeviceActivityGuide(1)
        dialog?.dismiss()
    }


}
