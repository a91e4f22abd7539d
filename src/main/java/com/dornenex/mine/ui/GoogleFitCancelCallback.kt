/*
 * Handles the result of revoking Google Fit: success clears the stored flag and redraws the
 * activity's status, while failure only shows a toast.
 */
package com.dornenex.mine.ui

import unnamed.AppSettings

class GoogleFitCancelCallback(private val activity: ThirdHealthGoogleFitServerActivity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            AppSettings.instance.setOpenGoogleFit(false)
            activity.showGoogleFitStatus()
        } else {
            activity.toast(AppSettings.instance.getString("SHI_BAI"))
        }
    }
}
