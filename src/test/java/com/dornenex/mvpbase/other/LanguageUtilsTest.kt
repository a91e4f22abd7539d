/*
 * Fetches a language pack from SharedServer through LanguageUtils.setLanguageOnServer, then checks
 * that AppSettings.translate uses it. MMKV and the cached pack are cleared first, so the
 * translated text can only come from the served pack.
 */
package com.dornenex.mvpbase.other

import android.os.Looper
import com.dornenex.standin.server.SharedServer
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings

/** The language pack that the backend (stand-in server) serves, synced and then used by translate. */
@RunWith(RobolectricTestRunner::class)
class LanguageUtilsTest {

    @Test
    fun servedPackIsStoredAndTranslates() {
        MMKV.initialize(RuntimeEnvironment.getApplication().filesDir.absolutePath + "/mmkv") {}
        MMKV.defaultMMKV().clearAll()
        AppSettings.setLanguageJsonCache("")
        SharedServer.use()
        var synced: Boolean? = null
        // The callback reports success as a Boolean; synced stays null until it is called.
        LanguageUtils.setLanguageOnServer("en") { synced = it }
        val deadline = System.currentTimeMillis() + 10_000
        // The loop idles the main looper every 5 ms for up to 10 seconds, so work posted to the
        // main thread can run and call back.
        while (synced == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Comparing with true fails both when the sync reports false and when the deadline passes
        // with synced still null.
        assertEquals(true, synced)
        assertEquals("Wrong email or password", AppSettings.translate("key_login_failed"))
    }
}
