/*
 * This test links Fitbit from its settings screen. The screen's authorize button opens a page
 * whose URL must start with the Fitbit server's base URL. The test then hands back an issued code
 * as the redirect would and polls until an access token is stored. The token must map to the
 * stored user id at the server. The server starts with the test instance and is stopped after it,
 * together with the URL property.
 */
package com.dornenex.mine.ui

import android.os.Looper
import com.dornenex.mine.R
import com.dornenex.mvpbase.ui.BaseActivity
import com.dornenex.standin.fitbit.FitbitStandIn
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings

/** Fitbit linked from its screen: the authorize page's code is traded for tokens at the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FitbitConnectTest {

    /**
     * A new server is started for each test instance and stopped in tearDown.
     */
    private val fitbit = FitbitStandIn().start()

    @After
    fun tearDown() {
        fitbit.stop()
        // The property is cleared so that later tests in the JVM do not pick up this URL.
        System.clearProperty("xin.fitbitUrl")
    }

    @Test
    fun authorizedCodeIsTradedForTokens() {
        MMKV.initialize(RuntimeEnvironment.getApplication().filesDir.absolutePath + "/mmkv") {}
        // The screen takes the Fitbit base URL from this system property, which sends its requests
        // to the server started above.
        System.setProperty("xin.fitbitUrl", fitbit.baseUrl)
        // The token is emptied first, so the wait loop below ends only on a newly stored token.
        AppSettings.fitbitAccessToken = ""
        val screen = Robolectric.buildActivity(ThirdHealthFitbitServerActivity::class.java).setup().get()

        screen.findViewById<android.view.View>(R.id.mGoEmpowerSB)!!.performClick()
        val authorize = shadowOf(screen).nextStartedActivityForResult
        assertTrue(authorize.intent.getStringExtra("url")!!.startsWith(fitbit.baseUrl))

        // The authorize page hands back its code, as the browser screen does on the redirect.
        AppSettings.fitbitCode = fitbit.issueCode()
        shadowOf(screen).receiveResult(authorize.intent, BaseActivity.Companion.ResultCode.FITBIT_EMPOWER_SUCCESS.code, null)
        // The loop waits at most 10 s. Each pass idles the main looper so callbacks posted there
        // can run, then sleeps 5 ms to let the background request go on.
        val deadline = System.currentTimeMillis() + 10_000
        while (AppSettings.fitbitAccessToken.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The server records which user id each issued token belongs to, and the app must have
        // stored that same user id.
        assertEquals(AppSettings.fitbitUserId, fitbit.accessTokens[AppSettings.fitbitAccessToken])
    }
}
