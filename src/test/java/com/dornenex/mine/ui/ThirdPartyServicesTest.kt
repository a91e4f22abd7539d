/*
 * Grants and then revokes Google Fit access through ThirdHealthGoogleFitServerActivity, checking
 * the flag in AppSettings after each step. setUp initializes MMKV and sets the flag to false
 * before each test, so the first click on the button grants. The same button revokes on a second
 * click, but only after the confirm button of the dialog it opens; the flag is checked after that
 * confirm.
 */
package com.dornenex.mine.ui

import com.dornenex.mine.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppSettings
import unnamed.HealthConnectHelper

/** The third-party services: Google Fit granted and then revoked through its screen. */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyServicesTest {

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication().filesDir.absolutePath + "/mmkv") {}
        AppSettings.setOpenGoogleFit(false)
    }

    @Test
    fun googleFitIsGrantedThenRevoked() {
        val screen = Robolectric.buildActivity(ThirdHealthGoogleFitServerActivity::class.java).setup().get()
        val button = screen.findViewById<android.view.View>(R.id.mGoEmpowerSB)!!

        button.performClick()
        assertTrue(AppSettings.isOpenGoogleFit())
        // While access is granted, a weight written through HealthConnectHelper is recorded in its
        // writtenWeights list.
        HealthConnectHelper.instance.writeWeight(screen, 70.5f)
        // takeLast(1) looks only at the newest entry, so weights already in the list do not
        // matter.
        assertEquals(listOf(70.5f), HealthConnectHelper.instance.writtenWeights.takeLast(1))

        button.performClick()
        // The revoke asks first; the dialog's confirm button ends the access.
        org.robolectric.shadows.ShadowDialog.getLatestDialog()!!
            .findViewById<android.view.View>(com.dornenex.mvpbase.R.id.mCommonDialogConfirmACB)!!.performClick()
        assertFalse(AppSettings.isOpenGoogleFit())
    }
}
