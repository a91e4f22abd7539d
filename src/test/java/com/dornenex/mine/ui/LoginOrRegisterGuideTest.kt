/*
 * These tests cover the logged-out start. From the guide, register leads to the licence screen and
 * login to the login screen. Agreeing on the privacy screen stores the consent, opens the guide
 * and finishes the privacy screen. Each test reads the application's started-activity queue after
 * a click.
 */
package com.dornenex.mine.ui

import android.view.View
import com.dornenex.mine.R
import com.dornenex.standin.server.SharedServer
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings

/** The guide of a logged-out start: registering begins at the licence screen, logging in at the login screen. */
@RunWith(RobolectricTestRunner::class)
class LoginOrRegisterGuideTest {

    @Test
    fun registerOpensTheLicenceFirstAndLoginTheLoginScreen() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app.filesDir.absolutePath + "/mmkv") {}
        val guide = Robolectric.buildActivity(LoginOrRegisterGuideActivity::class.java).setup().visible().get()

        guide.findViewById<View>(R.id.mGoRegisterSTV)!!.performClick()
        // Reading nextStartedActivity pops the entry, so the second click is checked against its
        // own start.
        assertEquals(UserLicenseActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        guide.findViewById<View>(R.id.mGoLoginSTV)!!.performClick()
        assertEquals(UserLoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun agreeingToThePrivacyTermsKeepsTheConsentAndOpensTheGuide() {
        SharedServer.use()
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app.filesDir.absolutePath + "/mmkv") {}
        val privacy = Robolectric.buildActivity(FirstRegisterAppUserPrivacyPolicyActivity::class.java).setup().visible().get()

        privacy.findViewById<View>(R.id.mAgreeShapeButton)!!.performClick()
        // After agreement this returns true, the value signIn in AppStartTest sets to skip the
        // privacy screen.
        assertTrue(AppSettings.isNeedFirstOpenAppPrivacy())
        assertEquals(LoginOrRegisterGuideActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // The privacy screen finishes, so back does not return to it.
        assertTrue(privacy.isFinishing)
    }
}
